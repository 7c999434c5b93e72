/*
 * A Sugar ORM record for a chosen video, unique by name, with its file path, thumbnail path,
 * circle-shape flag and pager. It can also pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in the same order: name, path,
 * thumbPath, the two flags as bytes, then pager as a long. The database id is neither written to
 * the parcel nor read back from it.
 */
package com.solvenor.rollingapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.solvenor.rollingapp.utils.AppSettings;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class Video extends SugarRecord implements Parcelable {
    @Unique
    public String name;
    public String path;
    public String thumbPath;
    public boolean isCircleShape;
    /**
     * Ignored by the ORM but still carried in the parcel, so selection survives a parcel round
     * trip but not a database reload.
     */
    @Ignore
    public boolean isSelected;
    private int pager;

    public Video() {
    }

    public Video(String name, String path, String thumbPath, int pager) {
        this.name = name;
        this.path = path;
        this.thumbPath = thumbPath;
        this.isSelected = false;
        // True only when the video-shape setting equals 3001.
        this.isCircleShape = AppSettings.getVideoShape() == 3001;
        this.pager = pager;
    }

    public String getName() {
        return name;
    }

    public int getPager() {
        return pager;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isCircleShape() {
        return isCircleShape;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCircleShape(boolean circleShape) {
        isCircleShape = circleShape;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.thumbPath);
        // Each boolean takes one byte, written as 1 for true; the reader maps any nonzero byte
        // back to true.
        dest.writeByte(this.isCircleShape ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        // The int pager is widened to a long here and cast back to int on read, so its value comes
        // back unchanged.
        dest.writeLong(this.pager);
    }

    protected Video(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.thumbPath = in.readString();
        this.isCircleShape = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.pager = (int) in.readLong();
    }


    /**
     * The framework uses this creator to rebuild Video objects and arrays from a parcel.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
