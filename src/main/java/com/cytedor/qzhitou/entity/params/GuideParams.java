/*
 * Content for one guide page that can be passed between components as a Parcelable: title, text,
 * an image resource and whether the start button shows. writeToParcel and the Parcel constructor
 * must use one fixed field order, and the boolean travels as a single byte.
 */
package com.cytedor.qzhitou.entity.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 引导页内容
 */
public class GuideParams implements Parcelable {
    private String title;
    private String content;
    private int imageRes;
    private boolean showStartBtn;

    public GuideParams() {
    }

    protected GuideParams(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageRes = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
        showStartBtn = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public boolean isShowStartBtn() {
        return showStartBtn;
    }

    public void setShowStartBtn(boolean showStartBtn) {
        this.showStartBtn = showStartBtn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay title, content, imageRes, showStartBtn to match the Parcel
        // constructor. A new field has to go in at the same position in both methods.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(imageRes);
        dest.writeByte((byte) (showStartBtn ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuideParams> CREATOR = new Creator<GuideParams>() {
        @Override
        public GuideParams createFromParcel(Parcel in) {
            return new GuideParams(in);
        }

        @Override
        public GuideParams[] newArray(int size) {
            return new GuideParams[size];
        }
    };
}
