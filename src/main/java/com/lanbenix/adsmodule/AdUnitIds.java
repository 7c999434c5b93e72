package com.lanbenix.adsmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * Maps ad unit enums to ad unit ids held as string resources.
 */
public class AdUnitIds {
    /**
     * Device ids listed for ad test setup elsewhere.
     */
    public static final List<String> deviceIdList = Arrays.asList(
            "22E705AA5D6434249E29436A89A44488",
            "1623914463AC7D698A10B3333F6BEA65",
            "CD6CF264B4A13929410F3DEEE5AB4619",
            "1F6B279531F3CC4A10D4A0DF01F81864",
            "1639D6F93E0249FA069A00A39AC1CC16"
    );

    public enum OpenAdUnit {
        OPEN_ADMOB_1,

    }

    public enum FullAdUnit {
        FULL_ADMOB_1,
        FULL_ADMOB_SPLASH
    }
    public enum NativeAdUnit {
        NATIVE_ADMOB_1,
        NATIVE_EXIT,
    }
    public enum BannerAdUnit {
        BANNER_ADMOB_1,
        COLLAPSIBLE_BANNER_ADMOB,
    }

    /**
     * Global switch read by the native views' reload to hide themselves.
     */
    public static boolean adsDisabled = false;

    @NonNull
    public static String getOpenAdUnitId(Context context, OpenAdUnit adUnit) {
        try {
            // An unmatched case or a failed lookup returns an empty string, never null.
            String addUnitId = "";
            switch (adUnit) {
                case OPEN_ADMOB_1:
                    addUnitId = context.getString(R.string.open_admob_1);
                    break;
            }
            return addUnitId;
        } catch (Exception e) {
            return "";
        }
    }

    @NonNull
    public static String getFullAdUnitId(Context context, FullAdUnit adUnit) {
        try {
            String addUnitId = "";
            switch (adUnit) {
                case FULL_ADMOB_1:
                    addUnitId = context.getString(R.string.full_admob_1);
                    break;
                case FULL_ADMOB_SPLASH:
                    addUnitId = context.getString(R.string.full_admob_splash);
                    break;
            }
            return addUnitId;
        } catch (Exception e) {
            return "";
        }
    }

    @NonNull
    public static String getNativeAdUnitId(Context context, NativeAdUnit adUnit) {
        try {
            String addUnitId = "";
            switch (adUnit) {
                case NATIVE_ADMOB_1:
                    addUnitId = context.getString(R.string.native_admob_1);
                    break;
                case NATIVE_EXIT:
                    addUnitId = context.getString(R.string.native_exit_admob);
                    break;
            }
            return addUnitId;
        } catch (Exception e) {
            return "";
        }
    }

    @NonNull
    public static String getBannerAdUnitId(Context context, BannerAdUnit adUnit) {
        try {
            String addUnitId = "";
            switch (adUnit) {
                case BANNER_ADMOB_1:
                    addUnitId = context.getString(R.string.banner_admob_1);
                    break;
                case COLLAPSIBLE_BANNER_ADMOB:
                    addUnitId = context.getString(R.string.collapsible_banner_admob);
                    break;
            }
            return addUnitId;
        } catch (Exception e) {
            return "";
        }
    }

    @NonNull
    public static String getAppId(Context context) {
        try {
            String addUnitId = "";

            // The app id comes from the same resource the AdMob SDK reads.
            addUnitId = context.getString(R.string.com_google_admob_app_id);

            return addUnitId;
        } catch (Exception e) {
            return "";
        }
    }
}
