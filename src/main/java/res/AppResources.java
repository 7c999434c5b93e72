package res;

/**
 * The app's resources under the names the LED-edge code uses; each member is the generated R
 * value.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Strings {
        public static final int allIcons = com.solvenor.rollingapp.R.string.all_icons;
    }
}
