/*
 * Wraps the view_app_drawer_vertical layout, whose root is an AppDrawerVertical with no bound
 * children, so the holder carries only that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.launcher.widget.AppDrawerVertical;

public final class ViewAppDrawerVerticalBinding implements ViewBinding {
    private final AppDrawerVertical rootView;

    private ViewAppDrawerVerticalBinding(AppDrawerVertical rootView) {
        this.rootView = rootView;
    }

    @Override
    public AppDrawerVertical getRoot() {
        return rootView;
    }

    public static ViewAppDrawerVerticalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewAppDrawerVerticalBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_app_drawer_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewAppDrawerVerticalBinding bind(View rootView) {
        // The explicit null check gives a clear message, since there is no child lookup to fail
        // first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The inflated root must be an AppDrawerVertical; any other type throws ClassCastException
        // here.
        return new ViewAppDrawerVerticalBinding((AppDrawerVertical) rootView);
    }
}
