package rolling;

/** Whether the rolling live wallpaper is set, and if so whether its icons are shown or hidden. */
public final class RollingState {

    private RollingState() {
    }

    public enum Mode {
        INACTIVE, HIDE, SHOW
    }
}
