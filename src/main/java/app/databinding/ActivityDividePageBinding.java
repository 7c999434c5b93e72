/*
 * Wraps the activity_divide_page layout so code can reach its page indicator, toolbar and view
 * pager as typed fields instead of repeated lookups. Callers either inflate a new hierarchy or
 * pass an existing root to bind. Both routes end in bind, which checks every required child before
 * building the holder, whose fields are final.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDividePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the same object as root, because bind casts the root view itself rather than looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final WormDotsIndicator indicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityDividePageBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootLayout, @NonNull WormDotsIndicator indicator,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.indicator = indicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDividePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDividePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that parent only supplies layout parameters; attaching
    // is done explicitly below, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_divide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDividePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The root itself is the rootLayout view, so a root of another type throws
      // ClassCastException before any child is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.indicator;
      WormDotsIndicator indicator = (WormDotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityDividePageBinding((ConstraintLayout) rootView, rootLayout, indicator,
          toolbar, viewPager);
    }
    // Turns the numeric id left by the failed lookup into its resource name; a missing pager, for
    // example, gives a name ending in id/viewPager in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
