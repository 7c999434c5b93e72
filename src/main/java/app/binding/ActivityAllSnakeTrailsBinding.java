/*
 * Binds the activity_all_snake_trails layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which finds the ad area, trail list and toolbar by id and stores them
 * with the LinearLayout root in a holder with final fields. If any one of them is absent, bind
 * throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ActivityAllSnakeTrailsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final View lnAds;

    public final RecyclerView rvSnakeTrails;

    public final Toolbar toolbar;

    private ActivityAllSnakeTrailsBinding(LinearLayout rootView, View lnAds,
        RecyclerView rvSnakeTrails, Toolbar toolbar) {
        this.rootView = rootView;
        this.lnAds = lnAds;
        this.rvSnakeTrails = rvSnakeTrails;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAllSnakeTrailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAllSnakeTrailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Inflates with attachToRoot false so that a non-null parent only supplies layout params,
        // then adds the view itself; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_all_snake_trails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAllSnakeTrailsBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // A failed lookup leaves this block with id still holding the missing view's id, so the
        // code after the block runs only on failure; a layout without rvSnakeTrails reaches the
        // throw with id equal to R.id.rvSnakeTrails.
        missingId: {
            id = R.id.lnAds;
            View lnAds = ViewBindings.findChildViewById(rootView, id);
            if (lnAds == null) {
                break missingId;
            }

            id = R.id.rvSnakeTrails;
            RecyclerView rvSnakeTrails = ViewBindings.findChildViewById(rootView, id);
            if (rvSnakeTrails == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type throws ClassCastException here,
            // after every lookup has passed.
            return new ActivityAllSnakeTrailsBinding((LinearLayout) rootView, lnAds, rvSnakeTrails,
                toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
