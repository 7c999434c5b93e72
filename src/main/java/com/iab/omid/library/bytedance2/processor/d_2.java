/*
 * Implements a_2 to describe a view tree: one method turns a root view's screen position and size
 * into a JSON rectangle, and the other hands each direct child of a ViewGroup to an a_3 listener,
 * in index order or grouped by ascending Z. Each listener call also receives this processor and
 * the caller's JSON object and flag.
 */
package com.iab.omid.library.bytedance2.processor;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class d_2 implements a_2 {
    /**
     * Reused buffer that getLocationOnScreen fills with x at index 0 and y at index 1, so no array
     * is allocated per call; concurrent calls would share it.
     */
    private final int[] a = new int[2];

    public d_2() {
    }

    @Override
    public JSONObject a(View rootView) {
        // A null root gives a zero rectangle instead of failing.
        if (rootView == null) {
            return com.iab.omid.library.bytedance2.utils.c_2.a(0, 0, 0, 0);
        } else {
            int width = rootView.getWidth();
            int height = rootView.getHeight();
            rootView.getLocationOnScreen(this.a);
            return com.iab.omid.library.bytedance2.utils.c_2.a(this.a[0], this.a[1], width, height);
        }
    }

    @Override
    public void a(View rootView, JSONObject rootObject, a_3 listener, boolean sortByZ, boolean listenerFlag) {
        // Roots that are not ViewGroups have no children, so nothing is visited.
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)rootView;
            if (sortByZ) {
                this.b(viewGroup, rootObject, listener, listenerFlag);
            } else {
                this.a(viewGroup, rootObject, listener, listenerFlag);
            }

        }
    }

    private void a(ViewGroup viewGroup, JSONObject rootObject, a_3 listener, boolean listenerFlag) {
        for(int i = 0; i < viewGroup.getChildCount(); ++i) {
            listener.a(viewGroup.getChildAt(i), this, rootObject, listenerFlag);
        }

    }

    // Visits the children ordered by ascending Z value
    @a.b_2(21)
    private void b(ViewGroup viewGroup, JSONObject rootObject, a_3 listener, boolean listenerFlag) {
        // Children sharing a Z value stay in index order inside their bucket, so ties keep their
        // drawing order; for example, children with Z 2, 0 and 2 are visited as child 1, then
        // child 0, then child 2.
        Map<Float, ArrayList<View>> childrenByZ = new HashMap<>();

        ArrayList<View> arrayList;
        for(int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            arrayList = (ArrayList<View>) childrenByZ.get(child.getZ());
            if (arrayList == null) {
                arrayList = new ArrayList();
                childrenByZ.put(child.getZ(), arrayList);
            }

            arrayList.add(child);
        }

        ArrayList<Float> zList = new ArrayList(childrenByZ.keySet());
        Collections.sort(zList);
        Iterator zIterator = zList.iterator();

        while(zIterator.hasNext()) {
            Float z_value = (Float)zIterator.next();
            Iterator childIterator = ((ArrayList)childrenByZ.get(z_value)).iterator();

            while(childIterator.hasNext()) {
                View child = (View)childIterator.next();
                listener.a(child, this, rootObject, listenerFlag);
            }
        }

    }
}
