/*
 * Binds item_install_custom_icon_header, whose root is a single TextView that is exposed both as
 * the root and as title.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solvenor.rollingapp.R;

public final class ItemInstallCustomIconHeaderBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView title;

    private ItemInstallCustomIconHeaderBinding(TextView rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemInstallCustomIconHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemInstallCustomIconHeaderBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_install_custom_icon_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemInstallCustomIconHeaderBinding bind(View rootView) {
        // Checked explicitly because no child lookup runs that could otherwise report a missing
        // view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // title is the root cast again, not a child found by id, so title and getRoot() return the
        // same object; a root of another type throws ClassCastException.
        TextView title = (TextView) rootView;

        return new ItemInstallCustomIconHeaderBinding((TextView) rootView, title);
    }
}
