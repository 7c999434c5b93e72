package app.ads.bridge;

import java.io.File;

/**
 * Holds an array of {@link File} objects along with an associated count value.
 */
public class FileBundle {

    /**
     * Both fields are stored as given. This class enforces no link between count and the array
     * length.
     */
    private File[] files;
    private int count;

    public FileBundle(File[] files, int count) {
        this.files = files;
        this.count = count;
    }

    public File[] getFiles() {
        return files;
    }

    public int getCount() {
        return count;
    }
}
