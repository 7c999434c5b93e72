/*
 * Holds typed references to the views of the activity_shooter_choose layout, so callers reach them
 * without their own id lookups. inflate builds the view tree from that layout and passes its root
 * to bind. bind looks up six child views by id in a fixed order and either wraps them with the
 * root in a new instance or throws, naming the first id it could not find. The constructor is
 * private, so bind is the only way an instance is made, and every public field is non-null once
 * one exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.shooter.ShooterPreviewView;

public final class ActivityShooterChooseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MySmallNativeView lnAds;

    @NonNull
    public final FrameLayout previewCard;

    /**
     * Resolved from R.id.rvShooterChoose, an id whose name differs from the field's.
     */
    @NonNull
    public final RecyclerView chooserList;

    @NonNull
    public final ShooterPreviewView shooterPreview;

    /**
     * Resolved from R.id.tabShips, an id whose name differs from the field's.
     */
    @NonNull
    public final TabLayout shipTabs;

    @NonNull
    public final Toolbar toolbar;

    private ActivityShooterChooseBinding(@NonNull final LinearLayout rootView, @NonNull final MySmallNativeView lnAds,
            @NonNull final FrameLayout previewCard, @NonNull final RecyclerView chooserList,
            @NonNull final ShooterPreviewView shooterPreview, @NonNull final TabLayout shipTabs,
            @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.lnAds = lnAds;
        this.previewCard = previewCard;
        this.chooserList = chooserList;
        this.shooterPreview = shooterPreview;
        this.shipTabs = shipTabs;
        this.toolbar = toolbar;
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout, so callers need no cast. bind casts the root to
     * LinearLayout, so a layout with any other root class fails there with ClassCastException.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShooterChooseBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent, the inflated root's layout_ attributes have no parent to build
        // LayoutParams from, until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShooterChooseBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent, which is the view bind expects. Attaching is done separately with addView, so
        // parent must be non-null whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_shooter_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShooterChooseBinding bind(@NonNull final View rootView) {
        // A failed lookup leaves the block with id set to the missing view, which is reported below.
        int id;
        // Lookups run in the order written, and only the first absent view is reported. For
        // example, if previewCard and toolbar are both absent, the block exits with id =
        // R.id.previewCard and toolbar is never searched for.
        missingId: {
            id = R.id.lnAds;
            final MySmallNativeView lnAds = ViewBindings.findChildViewById(rootView, id);
            if (lnAds == null) {
                break missingId;
            }

            id = R.id.previewCard;
            final FrameLayout previewCard = ViewBindings.findChildViewById(rootView, id);
            if (previewCard == null) {
                break missingId;
            }

            id = R.id.rvShooterChoose;
            final RecyclerView chooserList = ViewBindings.findChildViewById(rootView, id);
            if (chooserList == null) {
                break missingId;
            }

            id = R.id.shooterPreview;
            final ShooterPreviewView shooterPreview = ViewBindings.findChildViewById(rootView, id);
            if (shooterPreview == null) {
                break missingId;
            }

            id = R.id.tabShips;
            final TabLayout shipTabs = ViewBindings.findChildViewById(rootView, id);
            if (shipTabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast runs only after all six lookups succeed, so a missing child is
            // reported before a wrong root type could be.
            return new ActivityShooterChooseBinding((LinearLayout) rootView, lnAds, previewCard, chooserList,
                    shooterPreview, shipTabs, toolbar);
        }
        // getResourceName returns the full "package:type/entry" form, so in the example above the
        // message ends in "id/previewCard". Throwing here means no binding is ever returned with a
        // null field.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
