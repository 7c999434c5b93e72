package app.model;

import annotations.ConsumableValue;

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
    @ConsumableValue
    public abstract String getTitle();
}
