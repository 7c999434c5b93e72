/*
 * Binds the activity_android_launcher layout. inflate creates the view tree, and bind looks up the
 * apply and back controls, the game container and the preview-controls frame, returning a holder
 * of final references whose root is a FrameLayout. Lookups run in a fixed order, and the first
 * missing view aborts binding with a NullPointerException that carries its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ActivityAndroidLauncherBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView btnPreviewApply;

    public final ImageView btnPreviewBack;

    public final FrameLayout gameContainer;

    public final FrameLayout layoutPreviewControls;

    private ActivityAndroidLauncherBinding(FrameLayout rootView, TextView btnPreviewApply,
        ImageView btnPreviewBack, FrameLayout gameContainer, FrameLayout layoutPreviewControls) {
        this.rootView = rootView;
        this.btnPreviewApply = btnPreviewApply;
        this.btnPreviewBack = btnPreviewBack;
        this.gameContainer = gameContainer;
        this.layoutPreviewControls = layoutPreviewControls;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityAndroidLauncherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAndroidLauncherBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Passing false here and calling addView afterwards means a given parent still provides
        // layout params for the root even when the root is not attached.
        View root = inflater.inflate(R.layout.activity_android_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAndroidLauncherBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Lookup order decides which id is reported: if both btnPreviewBack and gameContainer are
        // absent, the break after btnPreviewBack leaves id at R.id.btnPreviewBack and
        // gameContainer is never searched.
        missingId: {
            id = R.id.btnPreviewApply;
            // findChildViewById searches the root's descendants but not the root itself. Its
            // generic result is cast to TextView at this assignment, so a view with this id of
            // another type throws ClassCastException.
            TextView btnPreviewApply = ViewBindings.findChildViewById(rootView, id);
            if (btnPreviewApply == null) {
                break missingId;
            }

            id = R.id.btnPreviewBack;
            ImageView btnPreviewBack = ViewBindings.findChildViewById(rootView, id);
            if (btnPreviewBack == null) {
                break missingId;
            }

            id = R.id.gameContainer;
            FrameLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
            if (gameContainer == null) {
                break missingId;
            }

            id = R.id.layoutPreviewControls;
            FrameLayout layoutPreviewControls = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreviewControls == null) {
                break missingId;
            }

            return new ActivityAndroidLauncherBinding((FrameLayout) rootView, btnPreviewApply,
                btnPreviewBack, gameContainer, layoutPreviewControls);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
