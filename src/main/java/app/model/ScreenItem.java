package app.model;

import java.io.Serializable;

/**
 * Serializable, so subclasses' fields become part of their serialized form.
 */
public abstract class ScreenItem implements Serializable {

    /**
     * Returns the title of this screen item.
     *
     * @return title string
     */
    public abstract String getDisplayName();
}
