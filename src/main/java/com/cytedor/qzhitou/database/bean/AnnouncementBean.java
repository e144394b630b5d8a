package com.cytedor.qzhitou.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 公告（本地保存剩余展示次数）。时间均为毫秒
 */
@Entity
public class AnnouncementBean implements Parcelable {

    @Id
    private Long id;
    private String title;
    private String content;
    /**
     * 强制显示：每次都弹出，且没有确认按钮
     */
    private boolean forceShow;
    private long effective_time;
    private long invalid_time;
    /**
     * 剩余展示次数
     */
    private int frequency;
    /**
     * 首次保存到本地的时间
     */
    private long create_time;

    @Generated
    public AnnouncementBean(Long id, String title, String content, boolean forceShow, long effective_time,
            long invalid_time, int frequency, long create_time) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.forceShow = forceShow;
        this.effective_time = effective_time;
        this.invalid_time = invalid_time;
        this.frequency = frequency;
        this.create_time = create_time;
    }

    @Generated
    public AnnouncementBean() {
    }

    protected AnnouncementBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        title = in.readString();
        content = in.readString();
        forceShow = in.readByte() != 0;
        effective_time = in.readLong();
        invalid_time = in.readLong();
        frequency = in.readInt();
        create_time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(title);
        dest.writeString(content);
        dest.writeByte((byte) (forceShow ? 1 : 0));
        dest.writeLong(effective_time);
        dest.writeLong(invalid_time);
        dest.writeInt(frequency);
        dest.writeLong(create_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnnouncementBean> CREATOR = new Creator<AnnouncementBean>() {
        @Override
        public AnnouncementBean createFromParcel(Parcel in) {
            return new AnnouncementBean(in);
        }

        @Override
        public AnnouncementBean[] newArray(int size) {
            return new AnnouncementBean[size];
        }
    };

    /**
     * 在有效期内且还有展示次数
     */
    public boolean needShow() {
        long now = System.currentTimeMillis();
        return frequency > 0 && effective_time < now && invalid_time > now;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForceShow() {
        return this.forceShow;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public long getEffective_time() {
        return this.effective_time;
    }

    public void setEffective_time(long effective_time) {
        this.effective_time = effective_time;
    }

    public long getInvalid_time() {
        return this.invalid_time;
    }

    public void setInvalid_time(long invalid_time) {
        this.invalid_time = invalid_time;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
