/*
 * Binds view_app_drawer_vertical_inner. inflate builds the tree, and bind finds the SearchView and
 * the vDrawerRV list below a RelativeLayout root, checking them in that order and throwing a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ViewAppDrawerVerticalInnerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final SearchView searchView;

    public final RecyclerView vDrawerRV;

    private ViewAppDrawerVerticalInnerBinding(RelativeLayout rootView, SearchView searchView,
        RecyclerView vDrawerRV) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.vDrawerRV = vDrawerRV;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewAppDrawerVerticalInnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewAppDrawerVerticalInnerBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so a non-null parent only supplies layout params; attachToParent
        // true needs that parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.view_app_drawer_vertical_inner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewAppDrawerVerticalInnerBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // A break leaves id at the view not found; if searchView is missing, the message names it
        // and vDrawerRV is never looked up.
        missingId: {
            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.vDrawerRV;
            RecyclerView vDrawerRV = ViewBindings.findChildViewById(rootView, id);
            if (vDrawerRV == null) {
                break missingId;
            }

            // Reached only when both views exist; the root must be a RelativeLayout or this cast
            // throws ClassCastException.
            return new ViewAppDrawerVerticalInnerBinding((RelativeLayout) rootView, searchView,
                vDrawerRV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
