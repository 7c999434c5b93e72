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

/**
 * Holds the views of the settings layout. The seven setting rows are each required, and one
 * missing row makes bind throw.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ItemSettingView setting1;

  @NonNull
  public final ItemSettingView setting2;

  @NonNull
  public final ItemSettingView setting3;

  @NonNull
  public final ItemSettingView setting4;

  @NonNull
  public final ItemSettingView setting5;

  @NonNull
  public final ItemSettingView setting6;

  @NonNull
  public final ItemSettingView setting7;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MySmallNativeView nativeAd;

  private SettingsBinding(@NonNull ConstraintLayout rootLayout, @NonNull HeaderView header,
      @NonNull ItemSettingView setting1, @NonNull ItemSettingView setting2,
      @NonNull ItemSettingView setting3, @NonNull ItemSettingView setting4,
      @NonNull ItemSettingView setting5, @NonNull ItemSettingView setting6,
      @NonNull ItemSettingView setting7, @NonNull ConstraintLayout content,
      @NonNull MySmallNativeView nativeAd) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.setting1 = setting1;
    this.setting2 = setting2;
    this.setting3 = setting3;
    this.setting4 = setting4;
    this.setting5 = setting5;
    this.setting6 = setting6;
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

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the parent's layout params without attaching. The optional attach
    // happens explicitly below.
    View root = inflater.inflate(AppResources.Layout.settings, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // Lookups go header, setting1 through setting7, then nativeAd, and the first null one is
    // reported.
    missingId: {
      id = AppResources.Id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = AppResources.Id.setting1;
      ItemSettingView setting1 = ViewBindings.findChildViewById(rootView, id);
      if (setting1 == null) {
        break missingId;
      }

      id = AppResources.Id.setting2;
      ItemSettingView setting2 = ViewBindings.findChildViewById(rootView, id);
      if (setting2 == null) {
        break missingId;
      }

      id = AppResources.Id.setting3;
      ItemSettingView setting3 = ViewBindings.findChildViewById(rootView, id);
      if (setting3 == null) {
        break missingId;
      }

      id = AppResources.Id.setting4;
      ItemSettingView setting4 = ViewBindings.findChildViewById(rootView, id);
      if (setting4 == null) {
        break missingId;
      }

      id = AppResources.Id.setting5;
      ItemSettingView setting5 = ViewBindings.findChildViewById(rootView, id);
      if (setting5 == null) {
        break missingId;
      }

      id = AppResources.Id.setting6;
      ItemSettingView setting6 = ViewBindings.findChildViewById(rootView, id);
      if (setting6 == null) {
        break missingId;
      }

      id = AppResources.Id.setting7;
      ItemSettingView setting7 = ViewBindings.findChildViewById(rootView, id);
      if (setting7 == null) {
        break missingId;
      }

      // The content field is the root view itself. A root that is not a ConstraintLayout throws a
      // ClassCastException here, before the nativeAd lookup runs.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = AppResources.Id.nativeAd;
      MySmallNativeView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      return new SettingsBinding((ConstraintLayout) rootView, header, setting1, setting2, setting3,
          setting4, setting5, setting6, setting7, content, nativeAd);
    }
    // Only one ID is reported even if several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
