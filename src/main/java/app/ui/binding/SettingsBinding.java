/*
 * Binds the settings layout: a header, seven ItemSettingView rows, a small native view, and the
 * root, which also serves as the content field. bind walks the required ids from header through
 * setting_item_1 to setting_item_7 and then native_ad, throwing a NullPointerException that names
 * the first one it cannot find. inflate creates the tree and passes its root to bind. Every public
 * field is non-null on a returned instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.lanbenix.broken.screen.wallpaper.ui.view.ItemSettingView;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderView header;

  /**
   * settingItem1 through settingItem7 map one to one onto setting_item_1 through setting_item_7.
   */
  @NonNull
  public final ItemSettingView settingItem1;

  @NonNull
  public final ItemSettingView settingItem2;

  @NonNull
  public final ItemSettingView settingItem3;

  @NonNull
  public final ItemSettingView settingItem4;

  @NonNull
  public final ItemSettingView settingItem5;

  @NonNull
  public final ItemSettingView settingItem6;

  @NonNull
  public final ItemSettingView settingItem7;

  /**
   * The same object as the root view, taken without a lookup.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MySmallNativeView nativeAd;

  /**
   * Private, so only bind creates instances, after its null checks have passed.
   */
  private SettingsBinding(@NonNull final ConstraintLayout rootView, @NonNull final HeaderView header,
      @NonNull final ItemSettingView settingItem1, @NonNull final ItemSettingView settingItem2,
      @NonNull final ItemSettingView settingItem3, @NonNull final ItemSettingView settingItem4,
      @NonNull final ItemSettingView settingItem5, @NonNull final ItemSettingView settingItem6,
      @NonNull final ItemSettingView settingItem7, @NonNull final ConstraintLayout content,
      @NonNull final MySmallNativeView nativeAd) {
    this.rootView = rootView;
    this.header = header;
    this.settingItem1 = settingItem1;
    this.settingItem2 = settingItem2;
    this.settingItem3 = settingItem3;
    this.settingItem4 = settingItem4;
    this.settingItem5 = settingItem5;
    this.settingItem6 = settingItem6;
    this.settingItem7 = settingItem7;
    this.content = content;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters; the root is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Assigned before each required lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Rows are checked in order, so if setting_item_4 and setting_item_6 are both missing, the
      // error names setting_item_4 and the later rows are never looked up.
      id = R.id.setting_item_1;
      ItemSettingView settingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1 == null) {
        break missingId;
      }

      id = R.id.setting_item_2;
      ItemSettingView settingItem2 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem2 == null) {
        break missingId;
      }

      id = R.id.setting_item_3;
      ItemSettingView settingItem3 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem3 == null) {
        break missingId;
      }

      id = R.id.setting_item_4;
      ItemSettingView settingItem4 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem4 == null) {
        break missingId;
      }

      id = R.id.setting_item_5;
      ItemSettingView settingItem5 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem5 == null) {
        break missingId;
      }

      id = R.id.setting_item_6;
      ItemSettingView settingItem6 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem6 == null) {
        break missingId;
      }

      id = R.id.setting_item_7;
      ItemSettingView settingItem7 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem7 == null) {
        break missingId;
      }

      // content comes from the root, so it needs no null check; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // native_ad is the last required id, so a missing ad view is reported only when all seven
      // rows exist.
      id = R.id.native_ad;
      MySmallNativeView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      return new SettingsBinding((ConstraintLayout) rootView, header, settingItem1, settingItem2, settingItem3, settingItem4, settingItem5, settingItem6, settingItem7, content, nativeAd);
    }
    // getResourceName turns the int id back into its full name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
