/*
 * Wraps the divide-page layout so callers reach its dot indicator, toolbar and pager as typed
 * fields instead of repeated lookups. Callers either inflate the layout through inflate or
 * inflateInto, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up each required child in a fixed order and throws at the first one that is absent. A
 * returned instance therefore has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDividePageBinding implements ViewBinding {
    /**
     * This is the same object as rootLayout, because bind passes the one cast root into both
     * constructor slots.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout rootLayout;

    public final WormDotsIndicator indicator;

    public final Toolbar toolbar;

    public final ViewPager viewPager;

    private ActivityDividePageBinding(ConstraintLayout rootView, ConstraintLayout rootLayout, WormDotsIndicator indicator, Toolbar toolbar, ViewPager viewPager) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.indicator = indicator;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * The root cast happens before any lookup. A root that is not a ConstraintLayout therefore
     * fails with ClassCastException rather than with the missing-view message.
     */
    public static ActivityDividePageBinding bind(View view) {
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // id is set before each lookup, so the exception below names the first child that was not
        // found. For example, if the indicator is found but the toolbar is absent, id is left at
        // R.id.toolbar.
        int id = R.id.indicator;
        WormDotsIndicator indicator = (WormDotsIndicator) ViewBindings.findChildViewById(view, R.id.indicator);
        if (indicator != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                id = R.id.viewPager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
                if (viewPager != null) {
                    return new ActivityDividePageBinding(rootLayout, rootLayout, indicator, toolbar, viewPager);
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityDividePageBinding inflate(LayoutInflater layoutInflater) {
        // Inflating with no parent means the root gets no layout params from a container and is
        // not attached anywhere.
        return inflateInto(layoutInflater, null, false);
    }

    public static ActivityDividePageBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attach false so the inflater can still build matching layout
        // params, and attaching is then done explicitly below. When attachToParent is true,
        // viewGroup must be non-null or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_divide_page, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
