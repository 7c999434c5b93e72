/*
 * Binds the crop-with-tabs layout, whose root is a RelativeLayout, to nine typed child views.
 * Either inflate overload inflates the layout and passes the root to bind. bind resolves the
 * children in a fixed order and stops at the first one that is absent, so a binding that is
 * returned has every public field non-null. Each bind call does fresh lookups, and instances share
 * no state.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.google.android.material.tabs.TabLayout;

import res.AppResources;

public final class CropTabsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final ConstraintLayout secondaryLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private CropTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CropImageView cropView,
      @NonNull LinearLayout linearContent, @NonNull ConstraintLayout secondaryLayout,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cropView = cropView;
    this.linearContent = linearContent;
    this.secondaryLayout = secondaryLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent the root gets no layout params from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because inflating with attachToRoot true would return the
    // parent instead of the layout root. The manual addView below attaches the root instead, and
    // it needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.cropTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropTabsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before searching, so after a break id names exactly the view that
    // was missing. Checks run in declaration order, from contentLayout to thirdText.
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. A match of the wrong class throws ClassCastException at this
      // assignment instead of breaking out.
      id = AppResources.IdRes.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.IdRes.cropView;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = AppResources.IdRes.linearContent;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = AppResources.IdRes.secondaryLayout;
      ConstraintLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = AppResources.IdRes.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.IdRes.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResources.IdRes.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = AppResources.IdRes.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = AppResources.IdRes.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new CropTabsBinding((RelativeLayout) rootView, contentLayout, cropView, linearContent,
          secondaryLayout, recyclerView, tabLayout, firstText, secondText, thirdText);
    }
    // Converts the numeric id into its resource name for the message. For example, a layout
    // missing only the tab strip passes five lookups and arrives here with id equal to
    // IdRes.tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
