/*
 * Binds the activity_app_icon layout to twelve public view fields: an EditText, two ImageViews, a
 * LinearLayout, a ProgressBar, a RecyclerView, a Toolbar, three TextViews, the view under
 * R.id.lnAds and the root again as contentLayout. Inflation passes the root to bind, which looks
 * up eleven children by id and stops at the first missing one with a NullPointerException naming
 * it. Several fields are named differently from their ids, so find a field's view by the id used
 * in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public final class AppIconBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the root to ConstraintLayout, so the layout's root must be of
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgUnCheckAll;

  /**
   * Not found by id: it is the root view itself, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under R.id.llSearch, not under an id matching the field name.
   */
  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Found under R.id.lnAds.
   */
  @NonNull
  public final MyBannerView adBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerAppIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * These three come from R.id.tvAppCount, R.id.tvNext and R.id.tvTitle.
   */
  @NonNull
  public final TextView appCountText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so an instance exists only after bind has found all eleven views.
   */
  private AppIconBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView imgCancel, @NonNull ImageView imgUnCheckAll,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout searchLayout,
      @NonNull MyBannerView adBanner, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerAppIcon, @NonNull Toolbar toolbar,
      @NonNull TextView appCountText, @NonNull TextView nextText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgCancel = imgCancel;
    this.imgUnCheckAll = imgUnCheckAll;
    this.contentLayout = contentLayout;
    this.searchLayout = searchLayout;
    this.adBanner = adBanner;
    this.progressBar = progressBar;
    this.recyclerAppIcon = recyclerAppIcon;
    this.toolbar = toolbar;
    this.appCountText = appCountText;
    this.nextText = nextText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only the layout parameters; attaching is done below, and with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgCancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.imgUnCheckAll;
      ImageView imgUnCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (imgUnCheckAll == null) {
        break missingId;
      }

      // Nothing is looked up here, so id keeps imgUnCheckAll until the llSearch lookup replaces
      // it.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.llSearch;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.lnAds;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException, not the missing-view error.
      MyBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppCount;
      TextView appCountText = ViewBindings.findChildViewById(rootView, id);
      if (appCountText == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AppIconBinding((ConstraintLayout) rootView, edtSearch, imgCancel, imgUnCheckAll,
          contentLayout, searchLayout, adBanner, progressBar, recyclerAppIcon, toolbar,
          appCountText, nextText, titleText);
    }
    // id names the first null lookup. If tvNext is absent while every earlier view exists, the
    // message ends with the tvNext resource name and tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
