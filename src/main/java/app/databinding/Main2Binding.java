/*
 * Binds the fragment_main2 layout, rooted at a ScrollView, to 28 typed view references: four
 * RelativeLayouts, seven TextViews, three SquareLayouts, a Button, a CardView, a FrameLayout, five
 * ImageViews, four LinearLayouts, a Switch and the ScrollView root. inflate builds the tree, and
 * bind resolves 27 of them by id under the root and constructs the binding only when all are
 * present. The scrollView field is not looked up; it is the root itself, so it equals getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.SquareLayout;

public final class Main2Binding implements ViewBinding {
  /**
   * The ScrollView that inflate produces from fragment_main2; getRoot hands back this same
   * reference.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout adsChristmas;

  @NonNull
  public final RelativeLayout adsElectric;

  @NonNull
  public final RelativeLayout adsFluidWallpaper;

  @NonNull
  public final RelativeLayout adsGalaxy;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final SquareLayout btnAddApp;

  @NonNull
  public final SquareLayout btnAddPhoto;

  @NonNull
  public final TextView btnGoPremium;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final TextView btnRateUs;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final SquareLayout btnVideos;

  @NonNull
  public final TextView btnWallpaper;

  @NonNull
  public final CardView cardviewAds;

  @NonNull
  public final FrameLayout contentRate;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgPhotoIcon;

  @NonNull
  public final ImageView imgVideoIcon;

  @NonNull
  public final LinearLayout ln2;

  @NonNull
  public final LinearLayout lnAdd;

  @NonNull
  public final LinearLayout lnAddIcons;

  @NonNull
  public final LinearLayout lnStart;

  @NonNull
  public final TextView rlWriteSetting;

  /**
   * Identical to rootView: bind casts the root into this field instead of searching for it.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as android.widget.Switch; the view under this id must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchUsingAppLauncher;

  /**
   * Private, and reached only from bind once all 27 lookups have returned non-null views, which is
   * what makes the NonNull annotations hold.
   */
  private Main2Binding(@NonNull ScrollView rootView, @NonNull RelativeLayout adsChristmas,
      @NonNull RelativeLayout adsElectric, @NonNull RelativeLayout adsFluidWallpaper,
      @NonNull RelativeLayout adsGalaxy, @NonNull TextView btnAdd,
      @NonNull SquareLayout btnAddApp, @NonNull SquareLayout btnAddPhoto,
      @NonNull TextView btnGoPremium, @NonNull TextView btnPreview, @NonNull TextView btnRateUs,
      @NonNull Button btnReset, @NonNull TextView btnSettings, @NonNull SquareLayout btnVideos,
      @NonNull TextView btnWallpaper, @NonNull CardView cardviewAds,
      @NonNull FrameLayout contentRate, @NonNull ImageView icon1, @NonNull ImageView imgAppIcon,
      @NonNull ImageView imgBackground, @NonNull ImageView imgPhotoIcon,
      @NonNull ImageView imgVideoIcon, @NonNull LinearLayout ln2, @NonNull LinearLayout lnAdd,
      @NonNull LinearLayout lnAddIcons, @NonNull LinearLayout lnStart,
      @NonNull TextView rlWriteSetting, @NonNull ScrollView scrollView,
      @NonNull Switch switchUsingAppLauncher) {
    this.rootView = rootView;
    this.adsChristmas = adsChristmas;
    this.adsElectric = adsElectric;
    this.adsFluidWallpaper = adsFluidWallpaper;
    this.adsGalaxy = adsGalaxy;
    this.btnAdd = btnAdd;
    this.btnAddApp = btnAddApp;
    this.btnAddPhoto = btnAddPhoto;
    this.btnGoPremium = btnGoPremium;
    this.btnPreview = btnPreview;
    this.btnRateUs = btnRateUs;
    this.btnReset = btnReset;
    this.btnSettings = btnSettings;
    this.btnVideos = btnVideos;
    this.btnWallpaper = btnWallpaper;
    this.cardviewAds = cardviewAds;
    this.contentRate = contentRate;
    this.icon1 = icon1;
    this.imgAppIcon = imgAppIcon;
    this.imgBackground = imgBackground;
    this.imgPhotoIcon = imgPhotoIcon;
    this.imgVideoIcon = imgVideoIcon;
    this.ln2 = ln2;
    this.lnAdd = lnAdd;
    this.lnAddIcons = lnAddIcons;
    this.lnStart = lnStart;
    this.rlWriteSetting = rlWriteSetting;
    this.scrollView = scrollView;
    this.switchUsingAppLauncher = switchUsingAppLauncher;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Main2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Main2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand below, so passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Main2Binding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    // Views are resolved in a fixed order that follows the field order, and the first null ends
    // the search; a missing adsGalaxy, for example, is reported even when later views such as
    // btnReset are also missing.
    missingId: {
      id = R.id.adsChristmas;
      // findChildViewById is generic, so the RelativeLayout type is checked by an implicit cast; a
      // view of another type under this id throws ClassCastException rather than taking the
      // missing path.
      RelativeLayout adsChristmas = ViewBindings.findChildViewById(rootView, id);
      if (adsChristmas == null) {
        break missingId;
      }

      id = R.id.adsElectric;
      RelativeLayout adsElectric = ViewBindings.findChildViewById(rootView, id);
      if (adsElectric == null) {
        break missingId;
      }

      id = R.id.adsFluidWallpaper;
      RelativeLayout adsFluidWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (adsFluidWallpaper == null) {
        break missingId;
      }

      id = R.id.adsGalaxy;
      RelativeLayout adsGalaxy = ViewBindings.findChildViewById(rootView, id);
      if (adsGalaxy == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnAddApp;
      // Typed as the app's SquareLayout, so the layout must declare this id on that class or a
      // subclass.
      SquareLayout btnAddApp = ViewBindings.findChildViewById(rootView, id);
      if (btnAddApp == null) {
        break missingId;
      }

      id = R.id.btnAddPhoto;
      SquareLayout btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnGoPremium;
      TextView btnGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPremium == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      TextView btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.btnReset;
      // The only entry typed as Button; a plain TextView under btnReset would fail the cast.
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      TextView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnVideos;
      SquareLayout btnVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnVideos == null) {
        break missingId;
      }

      id = R.id.btnWallpaper;
      TextView btnWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnWallpaper == null) {
        break missingId;
      }

      id = R.id.cardviewAds;
      // Resolved the same way as the entries above; a null here still reports cardviewAds even if
      // every later view is present.
      CardView cardviewAds = ViewBindings.findChildViewById(rootView, id);
      if (cardviewAds == null) {
        break missingId;
      }

      id = R.id.contentRate;
      FrameLayout contentRate = ViewBindings.findChildViewById(rootView, id);
      if (contentRate == null) {
        break missingId;
      }

      // Five ImageView lookups follow in sequence; any one absent stops the search, and the later
      // ones are never attempted.
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.imgAppIcon;
      ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgPhotoIcon;
      ImageView imgPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoIcon == null) {
        break missingId;
      }

      id = R.id.imgVideoIcon;
      ImageView imgVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoIcon == null) {
        break missingId;
      }

      id = R.id.ln2;
      LinearLayout ln2 = ViewBindings.findChildViewById(rootView, id);
      if (ln2 == null) {
        break missingId;
      }

      id = R.id.lnAdd;
      LinearLayout lnAdd = ViewBindings.findChildViewById(rootView, id);
      if (lnAdd == null) {
        break missingId;
      }

      id = R.id.lnAddIcons;
      LinearLayout lnAddIcons = ViewBindings.findChildViewById(rootView, id);
      if (lnAddIcons == null) {
        break missingId;
      }

      id = R.id.lnStart;
      LinearLayout lnStart = ViewBindings.findChildViewById(rootView, id);
      if (lnStart == null) {
        break missingId;
      }

      id = R.id.rlWriteSetting;
      TextView rlWriteSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlWriteSetting == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ScrollView throws
      // ClassCastException only after the 26 earlier views have been found.
      ScrollView scrollView = (ScrollView) rootView;

      // Switch is the last lookup; reaching the constructor below means every id was found.
      id = R.id.switchUsingAppLauncher;
      Switch switchUsingAppLauncher = ViewBindings.findChildViewById(rootView, id);
      if (switchUsingAppLauncher == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share a type, so
      // swapping two TextViews or ImageViews would still build and silently bind the wrong view.
      return new Main2Binding((ScrollView) rootView, adsChristmas, adsElectric, adsFluidWallpaper,
          adsGalaxy, btnAdd, btnAddApp, btnAddPhoto, btnGoPremium, btnPreview, btnRateUs, btnReset,
          btnSettings, btnVideos, btnWallpaper, cardviewAds, contentRate, icon1, imgAppIcon,
          imgBackground, imgPhotoIcon, imgVideoIcon, ln2, lnAdd, lnAddIcons, lnStart,
          rlWriteSetting, scrollView, switchUsingAppLauncher);
    }
    // Reached only through a break; getResourceName turns the numeric id into package:id/name
    // form, so the message names the layout entry that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
