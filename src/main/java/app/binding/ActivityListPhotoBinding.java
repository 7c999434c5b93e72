/*
 * Gives typed access to the views of the photo list screen: its toolbar, labels, photo list and
 * banner ad. The inflate overloads inflate the layout and pass the tree to bind, which can also be
 * called on an already inflated tree. bind looks up each required child once and throws if any is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.rollingapp.R;

public final class ActivityListPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final RecyclerView recyclerPhoto;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvTitle;

  private ActivityListPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MyBannerView lnAds,
      @NonNull RecyclerView recyclerPhoto, @NonNull Toolbar toolbar, @NonNull TextView tvNext,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.lnAds = lnAds;
    this.recyclerPhoto = recyclerPhoto;
    this.toolbar = toolbar;
    this.tvNext = tvNext;
    this.tvPhotoCount = tvPhotoCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the inflated root layout params from parent; it
    // becomes a child of parent only through the addView below.
    View root = inflater.inflate(R.layout.activity_list_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root view itself, taken by cast rather than a lookup below rootView;
      // the cast throws ClassCastException when the root is not a ConstraintLayout, before any id
      // is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here each id is stored before its lookup, so breaking out of the block reports the
      // first missing view.
      id = R.id.lnAds;
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.recyclerPhoto;
      RecyclerView recyclerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhoto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityListPhotoBinding((ConstraintLayout) rootView, container, lnAds,
          recyclerPhoto, toolbar, tvNext, tvPhotoCount, tvTitle);
    }
    // For example, a layout lacking the toolbar stops at that check with id equal to R.id.toolbar,
    // and the exception message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
