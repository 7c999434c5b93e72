// Holds the resource ids under the names the bindings and screens use; each is the generated R's.
package app;

public final class AppResources {
    private AppResources() {
    }

    public static final class id {
        private id() {
        }

        public static final int headerView = com.solvenor.rollingapp.R.id.headerView;
        public static final int bannerView = com.solvenor.rollingapp.R.id.banner_view;
        public static final int gridLayout = com.solvenor.rollingapp.R.id.item_grid;
        public static final int header = com.solvenor.rollingapp.R.id.header;
        public static final int recyclerView = com.solvenor.rollingapp.R.id.recycler_view;
        public static final int shimmerLayout = com.solvenor.rollingapp.R.id.shimmer;
        public static final int imageThree = com.solvenor.rollingapp.R.id.imageThree;
        public static final int ivPreview = com.solvenor.rollingapp.R.id.ivPreview;
        public static final int ivSound = com.solvenor.rollingapp.R.id.ivSound;
        public static final int webView = com.solvenor.rollingapp.R.id.webView;
    }

    public static final class layout {
        private layout() {
        }

        public static final int funnySoundItem = com.solvenor.rollingapp.R.layout.funny_sound_item;
        public static final int shimmerGrid = com.solvenor.rollingapp.R.layout.shimmer_grid;
        public static final int imageOnly = com.solvenor.rollingapp.R.layout.image_only;
        public static final int itemWallpaperScreen = com.solvenor.rollingapp.R.layout.item_wallpaper_screen;
        public static final int webPage = com.solvenor.rollingapp.R.layout.web_page;
    }
}
