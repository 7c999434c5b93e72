/*
 * Binds the fragment_main2 layout, a ScrollView root holding 28 required descendants, into public
 * fields. inflate builds the tree and passes its root to bind. bind looks up each child by id in
 * alphabetical order of the id names and stops at the first one missing. The root is cast to serve
 * as the scrollView field, so that field and getRoot return one object. The private constructor
 * takes every view positionally. Adding a view means a field, a parameter, an assignment, a lookup
 * and an argument, each in matching position.
 */
package app.binding;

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

public final class FragmentMain2Binding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * The four ads fields are RelativeLayouts and carry no ad-specific type.
   */
  @NonNull
  public final RelativeLayout adsChristmas;

  @NonNull
  public final RelativeLayout adsElectric;

  @NonNull
  public final RelativeLayout adsFluidWallpaper;

  @NonNull
  public final RelativeLayout adsGalaxy;

  /**
   * Declared as a TextView, so only TextView members are reachable without a cast.
   */
  @NonNull
  public final TextView btnAdd;

  /**
   * btnAddApp, btnAddPhoto and btnVideos are SquareLayout containers, not buttons. A click
   * listener goes on the layout itself.
   */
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

  /**
   * The only field of type Button; the other btn fields are TextViews or SquareLayouts.
   */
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

  /**
   * Declared as a TextView, so only TextView members are reachable without a cast.
   */
  @NonNull
  public final TextView rlWriteSetting;

  /**
   * Same object as root; bind takes it from rootView rather than by lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The framework Switch class from android.widget. Code expecting a compat or material switch
   * type would need a different field type.
   */
  @NonNull
  public final Switch switchUsingAppLauncher;

  /**
   * Many parameters share a type, such as the nine TextViews and five ImageViews. Swapping two of
   * them in the call from bind still compiles but wires the wrong views to the fields.
   */
  private FragmentMain2Binding(@NonNull ScrollView root, @NonNull RelativeLayout adsChristmas,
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
    this.root = root;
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
    return root;
  }

  @NonNull
  public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by addView when requested. attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMain2Binding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set.
    int id;
    // Lookups run alphabetically by id. With both btnReset and lnStart absent, the exception names
    // btnReset, since the break happens there first. Children are searched only below rootView.
    missingId: {
      id = R.id.adsChristmas;
      // Each result is cast on assignment, so a view with a matching id but another class throws
      // ClassCastException instead of the missing-view exception.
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
      CardView cardviewAds = ViewBindings.findChildViewById(rootView, id);
      if (cardviewAds == null) {
        break missingId;
      }

      id = R.id.contentRate;
      FrameLayout contentRate = ViewBindings.findChildViewById(rootView, id);
      if (contentRate == null) {
        break missingId;
      }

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

      // The lookup uses the id as it stands, and the field carries the same name.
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

      // The root is cast at its alphabetical slot, after 25 lookups. A root of the wrong type that
      // still has those children fails only here.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.switchUsingAppLauncher;
      Switch switchUsingAppLauncher = ViewBindings.findChildViewById(rootView, id);
      if (switchUsingAppLauncher == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly.
      return new FragmentMain2Binding((ScrollView) rootView, adsChristmas, adsElectric,
          adsFluidWallpaper, adsGalaxy, btnAdd, btnAddApp, btnAddPhoto, btnGoPremium, btnPreview,
          btnRateUs, btnReset, btnSettings, btnVideos, btnWallpaper, cardviewAds, contentRate,
          icon1, imgAppIcon, imgBackground, imgPhotoIcon, imgVideoIcon, ln2, lnAdd, lnAddIcons,
          lnStart, rlWriteSetting, scrollView, switchUsingAppLauncher);
    }
    // id holds the failed lookup. Resources.getResourceName turns it into a full name such as one
    // ending in id/switchUsingAppLauncher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
