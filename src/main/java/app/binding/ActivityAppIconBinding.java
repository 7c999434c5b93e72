/*
 * Binds the activity_app_icon screen, whose ConstraintLayout root holds a search box, app and
 * selection lists, custom-icon controls, a banner area, a progress bar and text labels. inflate
 * creates the tree, and bind resolves each view by id in a fixed order, returning a holder only
 * when every required view exists. The guideline and the custom-icon description are optional and
 * may be stored as null. The first missing required view stops binding with a NullPointerException
 * naming its id, and a root that is not a ConstraintLayout fails with ClassCastException partway
 * through the lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.rollingapp.R;

public final class ActivityAppIconBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final EditText edtSearch;

    /**
     * May be null, because bind stores the raw lookup result without a check, so callers must test
     * it before use.
     */
    public final Guideline guidelineCenter;

    public final ImageView imgCancel;

    public final ImageView imgCustomIcon;

    public final ImageView imgUnCheckAll;

    public final ConstraintLayout layoutCustomIcon;

    /**
     * Refers to the same object as the root returned by getRoot, not to a child found by id.
     */
    public final ConstraintLayout rootLayout;

    public final LinearLayout layoutSelected;

    public final LinearLayout llSearch;

    public final MyBannerView lnAds;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerAppIcon;

    public final RecyclerView recyclerSelected;

    public final RecyclerView recyclerSelectedAll;

    public final Toolbar toolbar;

    public final TextView tvAllApps;

    public final TextView tvAppCount;

    /**
     * May be null like guidelineCenter, because bind does not require it to exist in the layout.
     */
    public final TextView tvCustomIconDesc;

    public final TextView tvCustomIconSelected;

    public final TextView tvCustomIconTitle;

    public final TextView tvNext;

    public final TextView tvSeeAll;

    public final TextView tvSelectedTitle;

    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which guarantees that every field except
     * guidelineCenter and tvCustomIconDesc is non-null.
     */
    private ActivityAppIconBinding(ConstraintLayout rootView, EditText edtSearch,
        Guideline guidelineCenter, ImageView imgCancel, ImageView imgCustomIcon,
        ImageView imgUnCheckAll, ConstraintLayout layoutCustomIcon, ConstraintLayout rootLayout,
        LinearLayout layoutSelected, LinearLayout llSearch, MyBannerView lnAds,
        ProgressBar progressBar, RecyclerView recyclerAppIcon, RecyclerView recyclerSelected,
        RecyclerView recyclerSelectedAll, Toolbar toolbar, TextView tvAllApps, TextView tvAppCount,
        TextView tvCustomIconDesc, TextView tvCustomIconSelected, TextView tvCustomIconTitle,
        TextView tvNext, TextView tvSeeAll, TextView tvSelectedTitle, TextView tvTitle) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.guidelineCenter = guidelineCenter;
        this.imgCancel = imgCancel;
        this.imgCustomIcon = imgCustomIcon;
        this.imgUnCheckAll = imgUnCheckAll;
        this.layoutCustomIcon = layoutCustomIcon;
        this.rootLayout = rootLayout;
        this.layoutSelected = layoutSelected;
        this.llSearch = llSearch;
        this.lnAds = lnAds;
        this.progressBar = progressBar;
        this.recyclerAppIcon = recyclerAppIcon;
        this.recyclerSelected = recyclerSelected;
        this.recyclerSelectedAll = recyclerSelectedAll;
        this.toolbar = toolbar;
        this.tvAllApps = tvAllApps;
        this.tvAppCount = tvAppCount;
        this.tvCustomIconDesc = tvCustomIconDesc;
        this.tvCustomIconSelected = tvCustomIconSelected;
        this.tvCustomIconTitle = tvCustomIconTitle;
        this.tvNext = tvNext;
        this.tvSeeAll = tvSeeAll;
        this.tvSelectedTitle = tvSelectedTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater ignores the root's layout_ attributes in the XML, so the root
     * gets no layout params until it is added somewhere.
     */
    public static ActivityAppIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false so a given parent only supplies layout params; attaching is done
        // separately by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_app_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppIconBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Each required lookup sets id first, so breaking out of this block leaves id at the view
        // that was not found. For example, if llSearch is missing, the message names llSearch and
        // the lookups from lnAds onward never run.
        missingId: {
            id = R.id.edtSearch;
            // The result is cast to the declared field type at assignment, so a view with this id
            // of a different type throws ClassCastException rather than being treated as missing.
            EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtSearch == null) {
                break missingId;
            }

            // Not required; may be null.
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView,
                R.id.guideline_center);

            // The optional guideline lookup just above leaves id unchanged, which is harmless
            // because that lookup never breaks; id is reassigned here before the next required
            // check.
            id = R.id.imgCancel;
            ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
            if (imgCancel == null) {
                break missingId;
            }

            id = R.id.imgCustomIcon;
            ImageView imgCustomIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgCustomIcon == null) {
                break missingId;
            }

            id = R.id.imgUnCheckAll;
            ImageView imgUnCheckAll = ViewBindings.findChildViewById(rootView, id);
            if (imgUnCheckAll == null) {
                break missingId;
            }

            id = R.id.layoutCustomIcon;
            ConstraintLayout layoutCustomIcon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomIcon == null) {
                break missingId;
            }

            // Casts the root itself rather than searching for it. A root that is not a
            // ConstraintLayout throws ClassCastException here, after the first five required
            // lookups have passed and before the rest run.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.layoutSelected;
            LinearLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelected == null) {
                break missingId;
            }

            id = R.id.llSearch;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.lnAds;
            // Typed as MyBannerView, so a plain view carrying this id in the layout fails the cast
            // at this assignment.
            MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
            if (lnAds == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerAppIcon;
            RecyclerView recyclerAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (recyclerAppIcon == null) {
                break missingId;
            }

            id = R.id.recyclerSelected;
            RecyclerView recyclerSelected = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSelected == null) {
                break missingId;
            }

            id = R.id.recyclerSelectedAll;
            RecyclerView recyclerSelectedAll = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSelectedAll == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAllApps;
            TextView tvAllApps = ViewBindings.findChildViewById(rootView, id);
            if (tvAllApps == null) {
                break missingId;
            }

            id = R.id.tvAppCount;
            TextView tvAppCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAppCount == null) {
                break missingId;
            }

            // Not required; may be null.
            TextView tvCustomIconDesc = ViewBindings.findChildViewById(rootView,
                R.id.tvCustomIconDesc);

            // As with the guideline, the optional tvCustomIconDesc lookup above does not touch id,
            // so a missing description is skipped silently.
            id = R.id.tvCustomIconSelected;
            TextView tvCustomIconSelected = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomIconSelected == null) {
                break missingId;
            }

            id = R.id.tvCustomIconTitle;
            TextView tvCustomIconTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomIconTitle == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvSeeAll;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }

            id = R.id.tvSelectedTitle;
            TextView tvSelectedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so rootView and rootLayout end up as
            // the same reference.
            return new ActivityAppIconBinding((ConstraintLayout) rootView, edtSearch,
                guidelineCenter, imgCancel, imgCustomIcon, imgUnCheckAll, layoutCustomIcon,
                rootLayout, layoutSelected, llSearch, lnAds, progressBar, recyclerAppIcon,
                recyclerSelected, recyclerSelectedAll, toolbar, tvAllApps, tvAppCount,
                tvCustomIconDesc, tvCustomIconSelected, tvCustomIconTitle, tvNext, tvSeeAll,
                tvSelectedTitle, tvTitle);
        }
        // Reached only through a break; getResourceName converts the failing numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
