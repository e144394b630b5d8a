/*
 * Carries a message's jump type and detail url, and implements Parcelable so it can travel inside
 * an Intent or Bundle. writeToParcel writes jump_type and then detail_url. The Parcel constructor
 * reads them back in that same order, and the two must stay in step.
 */
package com.cytedor.qzhitou.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageExtraBean implements Parcelable{

    private String detail_url;
    private int jump_type;

    public String getDetail_url() {
        return detail_url;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public MessageExtraBean() {
    }
    /*------- 反序列化-----*/

    protected MessageExtraBean(Parcel in) {
        // Reads the int first and then the string, matching writeToParcel; swapping the order on
        // one side alone would make readInt consume the string's bytes.
        this.jump_type = in.readInt();
        this.detail_url = in.readString();
    }

    /**
     * The platform uses createFromParcel to rebuild an instance and newArray to allocate typed
     * arrays from a Parcel.
     */
    public static final Creator<MessageExtraBean> CREATOR = new Creator<MessageExtraBean>() {
        @Override
        public MessageExtraBean createFromParcel(Parcel in) {
            return new MessageExtraBean(in);
        }

        @Override
        public MessageExtraBean[] newArray(int size) {
            return new MessageExtraBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    /*------- 序列化-----*/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int before the string to match the read order; a null detail_url is written
        // as null and read back as null.
        dest.writeInt(this.jump_type);
        dest.writeString(this.detail_url);
    }
}
