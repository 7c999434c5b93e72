/*
 * Gives the app's generated resource values fixed names grouped by kind: view ids, layouts and
 * strings. Each field is copied from the matching R field when its nested class is loaded. Code
 * that reads these constants gets exactly the value R assigns, so the two can be used
 * interchangeably. Renaming a resource in XML means changing only the right-hand side here, and
 * callers keep working.
 */
package res;

/**
 * The app's resources under the names the LED-edge code uses; each member is the generated R
 * value.
 */
public final class AppResources {
    /**
     * A holder of static constants only, so it is never instantiated.
     */
    private AppResources() {
    }

    /**
     * View ids. Some field names differ from the resource entry names. For example, thirdImage
     * reads R.id.third_image, so look at the right-hand side when you search the layouts.
     */
    public static final class IdRes {
        public static final int button = com.solvenor.rollingapp.R.id.button;
        public static final int captionText = com.solvenor.rollingapp.R.id.captionText;
        public static final int cardContentLayout = com.solvenor.rollingapp.R.id.cardContentLayout;
        public static final int categoryLabel = com.solvenor.rollingapp.R.id.categoryLabel;
        public static final int contentLayout = com.solvenor.rollingapp.R.id.contentLayout;
        public static final int cropView = com.solvenor.rollingapp.R.id.cropView;
        /**
         * The same simple name, edgeLight, also appears in LayoutIds for the layout. The nested
         * class decides which R type is meant, so always qualify the name.
         */
        public static final int edgeLight = com.solvenor.rollingapp.R.id.edgeLight;
        public static final int edgeLightSecondImage = com.solvenor.rollingapp.R.id.edgeLightSecondImage;
        public static final int firstImage = com.solvenor.rollingapp.R.id.firstImage;
        public static final int firstLayout = com.solvenor.rollingapp.R.id.firstLayout;
        public static final int firstText = com.solvenor.rollingapp.R.id.firstText;
        public static final int frame = com.solvenor.rollingapp.R.id.frame;
        public static final int imageRowContent = com.solvenor.rollingapp.R.id.imageRowContent;
        public static final int imageView = com.solvenor.rollingapp.R.id.imageView;
        public static final int linearContent = com.solvenor.rollingapp.R.id.linearContent;
        public static final int listCaptionText = com.solvenor.rollingapp.R.id.listCaptionText;
        public static final int listProgressBar = com.solvenor.rollingapp.R.id.listProgressBar;
        public static final int onboardingFirstText = com.solvenor.rollingapp.R.id.onboardingFirstText;
        public static final int onboardingLinearContent = com.solvenor.rollingapp.R.id.onboardingLinearContent;
        public static final int onboardingSecondText = com.solvenor.rollingapp.R.id.onboardingSecondText;
        /**
         * Like every id here, this value is unique only among ids. A layout or string constant can
         * share the same integer range, so values from different nested classes must not be mixed.
         */
        public static final int pager = com.solvenor.rollingapp.R.id.pager;
        public static final int recyclerView = com.solvenor.rollingapp.R.id.recyclerView;
        public static final int rowTitle = com.solvenor.rollingapp.R.id.rowTitle;
        public static final int secondImage = com.solvenor.rollingapp.R.id.secondImage;
        public static final int secondText = com.solvenor.rollingapp.R.id.secondText;
        public static final int secondaryLayout = com.solvenor.rollingapp.R.id.secondaryLayout;
        public static final int surfaceView = com.solvenor.rollingapp.R.id.surfaceView;
        public static final int tabLayout = com.solvenor.rollingapp.R.id.tabLayout;
        public static final int textView = com.solvenor.rollingapp.R.id.textView;
        public static final int thirdText = com.solvenor.rollingapp.R.id.thirdText;
        // s2-rest: unused bindings
        public static final int banner = com.solvenor.rollingapp.R.id.banner;
        /**
         * From here on, the camelCase fields map to snake_case entries. For example,
         * fragmentContainer maps to fragment_container and progressBar to progress_bar.
         */
        public static final int thirdImage = com.solvenor.rollingapp.R.id.third_image;
        public static final int fragmentContainer = com.solvenor.rollingapp.R.id.fragment_container;
        public static final int toolbar = com.solvenor.rollingapp.R.id.toolbar;
        public static final int titleText = com.solvenor.rollingapp.R.id.title_text;
        public static final int barrier = com.solvenor.rollingapp.R.id.barrier;
        public static final int nativeAdFirstImage = com.solvenor.rollingapp.R.id.native_ad_first_image;
        /**
         * IdRes.nativeAd is the id native_ad, while LayoutIds.nativeAd is the layout
         * led_native_ad. The two names match, but the resources differ.
         */
        public static final int nativeAd = com.solvenor.rollingapp.R.id.native_ad;
        public static final int progressBar = com.solvenor.rollingapp.R.id.progress_bar;
        public static final int nativeAdTitleText = com.solvenor.rollingapp.R.id.native_ad_title_text;
        public static final int subtitleText = com.solvenor.rollingapp.R.id.subtitle_text;
    }

    /**
     * Layout resources, passed to an inflater rather than to findViewById.
     */
    public static final class LayoutIds {
        public static final int cardItem = com.solvenor.rollingapp.R.layout.card_item;
        public static final int cropTabs = com.solvenor.rollingapp.R.layout.crop_tabs;
        public static final int edgeLight = com.solvenor.rollingapp.R.layout.edge_light;
        public static final int iconCategoryItem = com.solvenor.rollingapp.R.layout.icon_category_item;
        public static final int imageRow = com.solvenor.rollingapp.R.layout.image_row;
        public static final int listTabs = com.solvenor.rollingapp.R.layout.list_tabs;
        public static final int onboarding = com.solvenor.rollingapp.R.layout.onboarding;
        public static final int singleRow = com.solvenor.rollingapp.R.layout.single_row;
        // s2-rest: unused bindings
        public static final int mainActivity = com.solvenor.rollingapp.R.layout.main_activity;
        /**
         * Reads led_native_ad, not a layout named nativeAd.
         */
        public static final int nativeAd = com.solvenor.rollingapp.R.layout.led_native_ad;
    }

    /**
     * String resources, to be resolved through a Context or Resources before display.
     */
    public static final class Strings {
        public static final int allIcons = com.solvenor.rollingapp.R.string.all_icons;
    }
}
