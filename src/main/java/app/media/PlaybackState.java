/*
 * Keeps playback flags in static fields shared across the process: activate and deactivate set the
 * active flag and switch mode to 3 or 7, and the setters overwrite mode and label directly.
 */
package app.media;

public class PlaybackState {
    private static int mode = 4;
    private static String label = "";
    private static boolean active;

    public static void deactivate() {
        active = false;
        setMode(7);
    }

    public static void activate() {
        active = true;
        setMode(3);
    }

    public static void setMode(int mode) {
        PlaybackState.mode = mode;
    }

    public static void setLabel(String label) {
        PlaybackState.label = label;
    }
}
