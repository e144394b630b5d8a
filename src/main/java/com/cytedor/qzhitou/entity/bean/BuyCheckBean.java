/*
 * Holds the result of a check run before a purchase: whether the account limit is reached, whether
 * the purchase adds to a holding or is new, which model and version to buy with, and the user's
 * existing portfolios. The outer class only stores these values through getters and setters and is
 * not itself Parcelable. The nested portfolio entry implements Parcelable, so single entries can
 * be passed through a Parcel. Its writeToParcel and Parcel constructor handle the same fields in
 * the same order.
 */
package com.cytedor.qzhitou.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The int fields act as flags or codes, as their comments describe, but nothing here checks their
 * ranges, so a value outside the documented 0/1 meanings is kept as it was set.
 */
public class BuyCheckBean {
    /** 0    未触及上线      1      触及上限 */
    private int isExceedLimit;
    /** 账户限额数 */
    private int accountLimitNum;
    /** >0        判断为加仓         =0        新购入 */
    private int target;
    /** 是否蓝天组合 */
    private int isBuyMore;
    /** 新购策略使用的版本号，如果走老接口进行购买则不用填写，如果走新接口进行购买则需要填写，购买接口参数名为algoVersion */
    private int latestVersion;
    /** 购买模型id */
    private int latestModelId;
    /** 0:新购       1:加仓 */
    private int algoType;
    /** 用户id */
    private int uid;
    /** 已经组合详细信息 */
    private List<ExistedPortfolioBean> existedPortfolio;
    /** 是否有体验购买次数 */
    private int experienceBuyEnable;

    public int getAccountLimitNum() {
        return accountLimitNum;
    }

    public int getAlgoType() {
        return algoType;
    }

    /**
     * Returns the stored list object itself, so changes a caller makes to it show through this
     * bean; it is null until set.
     */
    public List<ExistedPortfolioBean> getExistedPortfolio() {
        return existedPortfolio;
    }

    public int getExperienceBuyEnable() {
        return experienceBuyEnable;
    }

    public int getIsBuyMore() {
        return isBuyMore;
    }

    public int getIsExceedLimit() {
        return isExceedLimit;
    }

    public int getLatestModelId() {
        return latestModelId;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getTarget() {
        return target;
    }

    public int getUid() {
        return uid;
    }

    public void setAccountLimitNum(int accountLimitNum) {
        this.accountLimitNum = accountLimitNum;
    }

    public void setAlgoType(int algoType) {
        this.algoType = algoType;
    }

    public void setExistedPortfolio(List<ExistedPortfolioBean> existedPortfolio) {
        this.existedPortfolio = existedPortfolio;
    }

    public void setExperienceBuyEnable(int experienceBuyEnable) {
        this.experienceBuyEnable = experienceBuyEnable;
    }

    public void setIsBuyMore(int isBuyMore) {
        this.isBuyMore = isBuyMore;
    }

    public void setIsExceedLimit(int isExceedLimit) {
        this.isExceedLimit = isExceedLimit;
    }

    public void setLatestModelId(int latestModelId) {
        this.latestModelId = latestModelId;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * One existing portfolio of the user, Parcelable so it can be put into an Intent or Bundle;
     * most fields go through the parcel, but select does not.
     */
    public static class ExistedPortfolioBean implements Parcelable{
        private String name;
        private int id;
        private long createTime;
        private int target;
        private int riskType;
        private int type;
        private double value;
        private String sector;
        /**
         * Neither writeToParcel nor the Parcel constructor handles this flag, so an entry rebuilt
         * from a parcel has select false whatever the sender held.
         */
        private boolean select;
        private int iaccountId;
        private int algoProductId;

        public ExistedPortfolioBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: id, createTime, name, iaccountId,
         * algoProductId, target, riskType, value, sector, type. A Parcel holds no field names, so
         * changing the order or adding a field on one side only shifts every later value onto the
         * wrong field.
         */
        protected ExistedPortfolioBean(Parcel in) {
            id = in.readInt();
            createTime = in.readLong();
            name = in.readString();
            iaccountId = in.readInt();
            algoProductId = in.readInt();
            target = in.readInt();
            riskType = in.readInt();
            value = in.readDouble();
            sector = in.readString();
            type = in.readInt();
        }

        /**
         * The platform calls createFromParcel to rebuild one entry and newArray to allocate a
         * typed array when parcelled arrays are read back.
         */
        public static final Creator<ExistedPortfolioBean> CREATOR = new Creator<ExistedPortfolioBean>() {
            @Override
            public ExistedPortfolioBean createFromParcel(Parcel in) {
                return new ExistedPortfolioBean(in);
            }

            @Override
            public ExistedPortfolioBean[] newArray(int size) {
                return new ExistedPortfolioBean[size];
            }
        };

        public int getAlgoProductId() {
            return algoProductId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getIaccountId() {
            return iaccountId;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRiskType() {
            return riskType;
        }

        public String getSector() {
            return sector;
        }

        public int getTarget() {
            return target;
        }

        public int getType() {
            return type;
        }

        public double getValue() {
            return value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAlgoProductId(int algoProductId) {
            this.algoProductId = algoProductId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setIaccountId(int iaccountId) {
            this.iaccountId = iaccountId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRiskType(int riskType) {
            this.riskType = riskType;
        }

        public void setSector(String sector) {
            this.sector = sector;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(double value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor; a new field has to be written here
            // and read there at the same position.
            dest.writeInt(id);
            dest.writeLong(createTime);
            dest.writeString(name);
            dest.writeInt(iaccountId);
            dest.writeInt(algoProductId);
            dest.writeInt(target);
            dest.writeInt(riskType);
            dest.writeDouble(value);
            dest.writeString(sector);
            dest.writeInt(type);
        }
    }
}
