/*
 * Binds the layout_main view tree to an object holding typed references to its banner, card,
 * header, container, RecyclerView, shimmer, switch and three text views, so callers look each one
 * up only once. Both inflate methods inflate the layout and finish in bind, which can also take a
 * root inflated elsewhere. bind searches the ten children in a fixed order and builds the binding
 * only when every one is found. Otherwise the first absent one is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class MainBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView banner;

  @NonNull
  public final CardView card;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull MyCollapsibleBannerView banner,
      @NonNull CardView card, @NonNull HeaderView header, @NonNull LinearLayoutCompat container,
      @NonNull RecyclerView recycler, @NonNull ShimmerFrameLayout shimmer, @NonNull SwitchCompat toggle,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.banner = banner;
    this.card = card;
    this.header = header;
    this.container = container;
    this.recycler = recycler;
    this.shimmer = shimmer;
    this.toggle = toggle;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent LayoutParams and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so that attaching is decided by attachToParent. parent
    // still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step assigns id before the lookup and breaks out of this block on null. The code after
    // the block therefore always sees the id of the first missing view, and views later in the
    // order are not checked.
    missingId: {
      id = R.id.idBanner;
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.idCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.idHeader;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.idContainer;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.idRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.idShimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The SwitchCompat found under idSwitch is stored in the field toggle.
      id = R.id.idSwitch;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.idTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.idSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.idFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new MainBinding((ConstraintLayout) rootView, banner, card, header, container, recycler,
          shimmer, toggle, titleText, subtitleText, footerText);
    }
    // For example, with idCard absent, id still equals R.id.idCard, so the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
