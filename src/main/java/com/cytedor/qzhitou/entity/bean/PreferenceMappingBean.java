/*
 * Parcelable lookup tables that map a server code to a list position or a display name: one table
 * for sector, and one, held in region, for investment period. Both lookups share indexOf, which
 * scans the list linearly, and valueOf builds on it. The Parcel constructor and writeToParcel must
 * handle the two lists in the same order.
 */
package com.cytedor.qzhitou.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 组合偏好对照表：行业（sector）与投资期限（region）
 */
public class PreferenceMappingBean implements Parcelable {
    private ArrayList<MappingModel> sector;
    private ArrayList<MappingModel> region;

    protected PreferenceMappingBean(Parcel in) {
        sector = in.createTypedArrayList(MappingModel.CREATOR);
        region = in.createTypedArrayList(MappingModel.CREATOR);
    }

    public ArrayList<MappingModel> getSector() {
        return sector;
    }

    public ArrayList<MappingModel> getRegion() {
        return region;
    }

    public int getSectorIndex(String code) {
        return indexOf(sector, code);
    }

    /**
     * Period lookups go through the region list, because there is no separate period field.
     */
    public int getPeriodIndex(String code) {
        return indexOf(region, code);
    }

    public String getSectorValue(String code) {
        return valueOf(sector, code);
    }

    public String getPeriodValue(String code) {
        return valueOf(region, code);
    }

    // 未找到返回 -1
    private static int indexOf(ArrayList<MappingModel> list, String code) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The first match wins, so a duplicated code always resolves to its lowest index.
                // A null code never matches and yields -1.
                if (list.get(i).getCode().equals(code)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 未找到返回空字符串
    private static String valueOf(ArrayList<MappingModel> list, String code) {
        int index = indexOf(list, code);
        // For example, with codes [A, B] and code "B", indexOf returns 1 and the name of the
        // second entry comes back.
        return index < 0 ? "" : list.get(index).getName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write sector then region, the same order the Parcel constructor reads them.
        dest.writeTypedList(sector);
        dest.writeTypedList(region);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreferenceMappingBean> CREATOR = new Creator<PreferenceMappingBean>() {
        @Override
        public PreferenceMappingBean createFromParcel(Parcel in) {
            return new PreferenceMappingBean(in);
        }

        @Override
        public PreferenceMappingBean[] newArray(int size) {
            return new PreferenceMappingBean[size];
        }
    };
}
