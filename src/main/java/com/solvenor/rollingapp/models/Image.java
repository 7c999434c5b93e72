package com.solvenor.rollingapp.models;

/**
 * A photo in the photo-icon list: a stored {@link Photo} row (isNew false) or an image just picked
 * and copied into the app's files (isNew true).
 */
public class Image {
    public final long id;
    public final String name;
    public final String path;
    public final boolean isNew;

    public Image(long id, String name, String path, boolean isNew) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isNew = isNew;
    }
}
