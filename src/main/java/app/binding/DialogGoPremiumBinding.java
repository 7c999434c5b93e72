/*
 * Binds the dialog_go_premium layout. inflate creates the view tree, and bind resolves fourteen
 * required children by id: image buttons with paired name and price labels for the monthly, yearly
 * and one-time options, plus btnNoThanks, imgHeader, llFeatures, tvManage and tvTip. Lookups run
 * in a fixed order inside one labeled block. The first null result leaves the block and becomes a
 * NullPointerException naming that id; otherwise every field is set non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class DialogGoPremiumBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The plan buttons are ImageViews while btnNoThanks is a TextView. These field types must
     * match the views in the layout, because a mismatch surfaces as ClassCastException inside
     * bind.
     */
    public final ImageView btnMonthly;

    public final TextView btnNoThanks;

    public final ImageView btnOneTime;

    public final ImageView btnYearly;

    public final ImageView imgHeader;

    public final LinearLayout llFeatures;

    public final TextView tvManage;

    public final TextView tvMonthly;

    public final TextView tvMonthlyPrice;

    public final TextView tvOneTime;

    public final TextView tvOneTimePrice;

    public final TextView tvTip;

    public final TextView tvYearly;

    public final TextView tvYearlyPrice;

    /**
     * Private, so only bind creates instances, and only after all fourteen lookups have returned
     * non-null views.
     */
    private DialogGoPremiumBinding(ConstraintLayout rootView, ImageView btnMonthly,
        TextView btnNoThanks, ImageView btnOneTime, ImageView btnYearly, ImageView imgHeader,
        LinearLayout llFeatures, TextView tvManage, TextView tvMonthly, TextView tvMonthlyPrice,
        TextView tvOneTime, TextView tvOneTimePrice, TextView tvTip, TextView tvYearly,
        TextView tvYearlyPrice) {
        this.rootView = rootView;
        this.btnMonthly = btnMonthly;
        this.btnNoThanks = btnNoThanks;
        this.btnOneTime = btnOneTime;
        this.btnYearly = btnYearly;
        this.imgHeader = imgHeader;
        this.llFeatures = llFeatures;
        this.tvManage = tvManage;
        this.tvMonthly = tvMonthly;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvOneTime = tvOneTime;
        this.tvOneTimePrice = tvOneTimePrice;
        this.tvTip = tvTip;
        this.tvYearly = tvYearly;
        this.tvYearlyPrice = tvYearlyPrice;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogGoPremiumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogGoPremiumBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false so a non-null parent only provides layout params; the separate
        // addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_go_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogGoPremiumBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Order matters for diagnostics: if tvMonthly and tvYearlyPrice are both missing, the
        // break after tvMonthly leaves id at R.id.tvMonthly and the later lookups never run.
        missingId: {
            id = R.id.btnMonthly;
            // findChildViewById searches only descendants of rootView, not rootView itself, and
            // returns null when rootView is not a ViewGroup. A non-group root therefore fails at
            // this first lookup, with btnMonthly reported missing.
            ImageView btnMonthly = ViewBindings.findChildViewById(rootView, id);
            if (btnMonthly == null) {
                break missingId;
            }

            id = R.id.btnNoThanks;
            // The unchecked generic result is cast to TextView at this assignment, so a
            // btnNoThanks view of another type throws ClassCastException instead of breaking.
            TextView btnNoThanks = ViewBindings.findChildViewById(rootView, id);
            if (btnNoThanks == null) {
                break missingId;
            }

            id = R.id.btnOneTime;
            ImageView btnOneTime = ViewBindings.findChildViewById(rootView, id);
            if (btnOneTime == null) {
                break missingId;
            }

            id = R.id.btnYearly;
            ImageView btnYearly = ViewBindings.findChildViewById(rootView, id);
            if (btnYearly == null) {
                break missingId;
            }

            id = R.id.imgHeader;
            ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
            if (imgHeader == null) {
                break missingId;
            }

            id = R.id.llFeatures;
            LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
            if (llFeatures == null) {
                break missingId;
            }

            id = R.id.tvManage;
            TextView tvManage = ViewBindings.findChildViewById(rootView, id);
            if (tvManage == null) {
                break missingId;
            }

            id = R.id.tvMonthly;
            TextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthly == null) {
                break missingId;
            }

            id = R.id.tvMonthlyPrice;
            TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthlyPrice == null) {
                break missingId;
            }

            id = R.id.tvOneTime;
            TextView tvOneTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOneTime == null) {
                break missingId;
            }

            id = R.id.tvOneTimePrice;
            TextView tvOneTimePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOneTimePrice == null) {
                break missingId;
            }

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tvYearly;
            TextView tvYearly = ViewBindings.findChildViewById(rootView, id);
            if (tvYearly == null) {
                break missingId;
            }

            id = R.id.tvYearlyPrice;
            TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvYearlyPrice == null) {
                break missingId;
            }

            // A non-ConstraintLayout root fails this cast only after every child has been found.
            return new DialogGoPremiumBinding((ConstraintLayout) rootView, btnMonthly, btnNoThanks,
                btnOneTime, btnYearly, imgHeader, llFeatures, tvManage, tvMonthly, tvMonthlyPrice,
                tvOneTime, tvOneTimePrice, tvTip, tvYearly, tvYearlyPrice);
        }
        // Runs only after a break; getResourceName gives the failing id's full package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
