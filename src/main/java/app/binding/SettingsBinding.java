/*
 * Turns the settings layout into typed view references on a ConstraintLayout root. inflate builds
 * the tree, and bind looks up a header, seven ItemSettingView rows and a native ad view by ID in a
 * fixed order. It takes content straight from the root. The first missing ID stops bind with an
 * exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.lanbenix.broken.screen.wallpaper.ui.view.ItemSettingView;

import app.core.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final HeaderView header;

  /**
   * The six named rows are filled from setting1 through setting6 in the order declared here.
   */
  @NonNull
  public final ItemSettingView itemSettingLanguage;

  @NonNull
  public final ItemSettingView itemSettingShareApp;

  @NonNull
  public final ItemSettingView itemSettingRateApp;

  @NonNull
  public final ItemSettingView itemSettingFeedback;

  @NonNull
  public final ItemSettingView itemSettingPrivacyPolicy;

  @NonNull
  public final ItemSettingView itemSettingMoreApps;

  /**
   * This row keeps the name of its ID, setting7, unlike the six rows above.
   */
  @NonNull
  public final ItemSettingView setting7;

  /**
   * This is the root itself, not a looked-up child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MySmallNativeView nativeAd;

  /**
   * Private, so instances come only from bind once all nine lookups succeed.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootLayout, @NonNull HeaderView header,
      @NonNull ItemSettingView itemSettingLanguage, @NonNull ItemSettingView itemSettingShareApp,
      @NonNull ItemSettingView itemSettingRateApp, @NonNull ItemSettingView itemSettingFeedback,
      @NonNull ItemSettingView itemSettingPrivacyPolicy, @NonNull ItemSettingView itemSettingMoreApps,
      @NonNull ItemSettingView setting7, @NonNull ConstraintLayout content,
      @NonNull MySmallNativeView nativeAd) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.itemSettingLanguage = itemSettingLanguage;
    this.itemSettingShareApp = itemSettingShareApp;
    this.itemSettingRateApp = itemSettingRateApp;
    this.itemSettingFeedback = itemSettingFeedback;
    this.itemSettingPrivacyPolicy = itemSettingPrivacyPolicy;
    this.itemSettingMoreApps = itemSettingMoreApps;
    this.setting7 = setting7;
    this.content = content;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must not be null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // A null lookup breaks out with id set to that lookup's ID, which the throw reports.
    missingId: {
      id = AppResources.Id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // IDs setting1 to setting6 map in turn to the Language, ShareApp, RateApp, Feedback,
      // PrivacyPolicy and MoreApps fields. If setting4 is the first one missing, the error names
      // setting4 although the field is itemSettingFeedback, and setting5 onward are not looked up.
      id = AppResources.Id.setting1;
      ItemSettingView itemSettingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingLanguage == null) {
        break missingId;
      }

      id = AppResources.Id.setting2;
      ItemSettingView itemSettingShareApp = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingShareApp == null) {
        break missingId;
      }

      id = AppResources.Id.setting3;
      ItemSettingView itemSettingRateApp = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingRateApp == null) {
        break missingId;
      }

      id = AppResources.Id.setting4;
      ItemSettingView itemSettingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingFeedback == null) {
        break missingId;
      }

      id = AppResources.Id.setting5;
      ItemSettingView itemSettingPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingPrivacyPolicy == null) {
        break missingId;
      }

      id = AppResources.Id.setting6;
      ItemSettingView itemSettingMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingMoreApps == null) {
        break missingId;
      }

      id = AppResources.Id.setting7;
      ItemSettingView setting7 = ViewBindings.findChildViewById(rootView, id);
      if (setting7 == null) {
        break missingId;
      }

      // This cast happens after the header and all seven rows are found and does not update id. A
      // root of another class fails here with ClassCastException, not with the missing-view error.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = AppResources.Id.nativeAd;
      MySmallNativeView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // The root is passed both as rootLayout and as content.
      return new SettingsBinding((ConstraintLayout) rootView, header, itemSettingLanguage, itemSettingShareApp, itemSettingRateApp,
          itemSettingFeedback, itemSettingPrivacyPolicy, itemSettingMoreApps, setting7, content, nativeAd);
    }
    // Gives the full package:type/entry name of the ID that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
