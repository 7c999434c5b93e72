/*
 * Binds the activity_list_photo screen: a toolbar, a photo RecyclerView, a banner view and three
 * text views for title, count and next action. Both inflate overloads end in bind, which looks up
 * six children in a fixed order and stops at the first that is absent. As a result, only one
 * missing view is reported per call. On success every field is non-null and final for the life of
 * the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityListPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same instance as root, because the root view is cast rather than searched for.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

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

  private ActivityListPhotoBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootLayout, @NonNull MyBannerView lnAds,
      @NonNull RecyclerView recyclerPhoto, @NonNull Toolbar toolbar, @NonNull TextView tvNext,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvTitle) {
    this.root = root;
    this.rootLayout = rootLayout;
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
    return root;
  }

  @NonNull
  public static ActivityListPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_photo, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.lnAds;
      MyBannerView lnAds = (MyBannerView) ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.recyclerPhoto;
      RecyclerView recyclerPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhoto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Lookups run in the order lnAds, recyclerPhoto, toolbar, tvNext, tvPhotoCount, tvTitle; if
      // tvNext and tvTitle are both absent, id is left at R.id.tvNext and only that one is named.
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      TextView tvPhotoCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and rootLayout are passed as the same object, filling both the private root and
      // the public field.
      return new ActivityListPhotoBinding((ConstraintLayout) rootView, rootLayout, lnAds,
          recyclerPhoto, toolbar, tvNext, tvPhotoCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
