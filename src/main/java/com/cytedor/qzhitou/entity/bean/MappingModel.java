/*
 * Holds a code and a name string and can be written to and read back from an Android Parcel, so it
 * can travel in a Bundle.
 */
package com.cytedor.qzhitou.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 偏好标签：编码与名称
 */
public class MappingModel implements Parcelable {
    private String code;
    private String name;

    /**
     * Reads code then name, the same order writeToParcel writes them. Changing one order without
     * the other swaps the two values.
     */
    protected MappingModel(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework finds this static CREATOR field by name to rebuild instances
     * through the Parcel constructor.
     */
    public static final Creator<MappingModel> CREATOR = new Creator<MappingModel>() {
        @Override
        public MappingModel createFromParcel(Parcel in) {
            return new MappingModel(in);
        }

        @Override
        public MappingModel[] newArray(int size) {
            return new MappingModel[size];
        }
    };
}
