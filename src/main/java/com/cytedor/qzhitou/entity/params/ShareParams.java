/*
 * Share content bundled as a Parcelable so it can travel in an Intent or Bundle: title,
 * description, link, a full image and a thumbnail. All five fields are strings, and writeToParcel
 * and the Parcel constructor must handle them in the same order.
 */
package com.cytedor.qzhitou.entity.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容
 */
public class ShareParams implements Parcelable {
    private String title;
    private String description;
    private String url;
    private String image;
    private String thumbnail;

    public ShareParams() {
    }

    /**
     * Reads follow writeToParcel field for field. Because every field is a String, a mismatched
     * order would not fail but would swap values, for example putting url into description.
     */
    protected ShareParams(Parcel in) {
        title = in.readString();
        description = in.readString();
        url = in.readString();
        image = in.readString();
        thumbnail = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a ShareParams from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };
}
