/*
 * Holds the parameters of an in-app navigation request and carries them between Android components
 * as a Parcelable. performJump reads type and, for portfolioDetail requests, pid, and starts the
 * matching screen. The Bond and Domestic screens receive this whole object, while the others
 * receive only the context. The protected Parcel constructor and writeToParcel must handle the
 * same fields in the same order, because a Parcel stores values by position, not by name. Most
 * other fields are plain storage that callers set and that the receiving screens read back.
 */
package com.cytedor.qzhitou.entity.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cytedor.qzhitou.ui.module.home.BondActivity;
import com.cytedor.qzhitou.ui.module.home.CashActivity;
import com.cytedor.qzhitou.ui.module.home.DomesticActivity;
import com.cytedor.qzhitou.ui.module.home.GlobalActivity;
import com.cytedor.qzhitou.ui.module.main.MainActivity;
import com.cytedor.qzhitou.ui.module.member.CashWalletActivity;

public class NativeJumpInfoBean implements Parcelable {

    /**
     * 跳转的类型 finance, mine, asset, portfolioDetail
     */
    private String type;
    /**
     * 产品id
     */
    private int pid;

    /**
     * Stored, parceled and printed by toString, but no logic in this class branches on it.
     */
    private int from;

    /**
     * 设置的量化投资目标
     */
    private long target;

    /**
     * 最新的量化投资目标
     */
    private long latestTarget;

    /**
     * 算法id
     */
    private long algoProductID;

    /**
     * 算法品名称
     */
    private String algoProductName;

    /**
     * 组合id
     */
    private long portfolioId;

    /**
     * 账户id
     */
    private long iaccountId;

    /**
     * 风险等级
     */
    private int riskIndex = -1;

    /**
     * 投资周期
     */
    private String investPeriod;

    /**
     * 投资行业
     */
    private String investSector;

    /**
     * 体验金是否转入成功
     */
    private boolean hasTrialMoneyPortfolio;

    /**
     * Stored and parceled only; nothing in this class interprets its value.
     */
    private int accountType;

    /**
     * 体验金组合转入记录id
     */
    private int trialMoneyRecordID = 0;

    /**
     * Written last by writeToParcel and read last by the Parcel constructor; no logic in this
     * class branches on it.
     */
    private int experienceBuyEnable;

    /**
     * The pid value that performJump routes to GlobalActivity.start(context), which receives no
     * data from this bean.
     */
    public static final int PRODUCT_GLOBAL = 21;
    /**
     * 算法A股
     */
    public static final int PRODUCT_DOMESTIC = 24;
    /**
     * 算法债券
     */
    public static final int PRODUCT_BOND = 25;
    /**
     * 算法现金管理
     */
    public static final int PRODUCT_CASH = 26;

    /**
     * Chooses a screen by type. Each comparison is written as "literal".equals(jumpType), so a
     * null type matches nothing and the method returns without starting anything instead of
     * throwing. Unknown type values are ignored in the same way.
     */
    public void performJump(Context context) {
        String jumpType = this.getType();
        if ("finance".equals(jumpType)) {
            // The tab indices 1, 2 and 4 for finance, asset and mine are positions that
            // MainActivity.startWithTab understands; index 3 is never requested from here.
            MainActivity.startWithTab(context, 1);
        } else if ("asset".equals(jumpType)) {
            MainActivity.startWithTab(context, 2);
        } else if ("mine".equals(jumpType)) {
            MainActivity.startWithTab(context, 4);
        } else if ("portfolioDetail".equals(jumpType)) {
            // For portfolioDetail the product id picks the screen. For example, type
            // "portfolioDetail" with pid 24 reaches DomesticActivity.startWithJumpInfo(context,
            // this), while pid 26 starts CashActivity with no extra data. A pid outside 1, 21, 24,
            // 25 and 26 hits default, and no screen opens.
            switch (getPid()) {
                case PRODUCT_BOND:
                    // Passes this bean so that BondActivity can read the remaining fields; being
                    // Parcelable, it can be placed in an Intent extra.
                    BondActivity.startWithJumpInfo(context, this);
                    break;
                case PRODUCT_CASH:
                    CashActivity.start(context);
                    break;
                case PRODUCT_DOMESTIC:
                    DomesticActivity.startWithJumpInfo(context, this);
                    break;
                case PRODUCT_GLOBAL:
                    GlobalActivity.start(context);
                    break;
                // Literal pid 1 has no named constant; it opens CashWalletActivity with only the
                // context.
                case 1:
                    CashWalletActivity.start(context);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds debug text with the fields in declaration order. A null string prints inside its
     * quotes, for example type='null'.
     */
    @Override
    public String toString() {
        return "NativeJumpInfoBean{" +
                "type='" + type + '\'' +
                ", pid=" + pid +
                ", from=" + from +
                ", target=" + target +
                ", latestTarget=" + latestTarget +
                ", algoProductID=" + algoProductID +
                ", algoProductName='" + algoProductName + '\'' +
                ", portfolioId=" + portfolioId +
                ", iaccountId=" + iaccountId +
                ", riskIndex=" + riskIndex +
                ", investPeriod='" + investPeriod + '\'' +
                ", investSector='" + investSector + '\'' +
                ", hasTrialMoneyPortfolio=" + hasTrialMoneyPortfolio +
                ", accountType=" + accountType +
                ", trialMoneyRecordID=" + trialMoneyRecordID +
                '}';
    }

    public String getType() {
        return type;
    }

    public int getTrialMoneyRecordID() {
        return trialMoneyRecordID;
    }

    public void setTrialMoneyRecordID(int trialMoneyRecordID) {
        this.trialMoneyRecordID = trialMoneyRecordID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public long getPortfolioId() {
        return portfolioId;
    }

    public void setPortfolioId(long portfolioId) {
        this.portfolioId = portfolioId;
    }

    public int getRiskIndex() {
        return riskIndex;
    }

    public void setRiskIndex(int riskIndex) {
        this.riskIndex = riskIndex;
    }

    public long getIaccountId() {
        return iaccountId;
    }

    public void setIaccountId(long iaccountId) {
        this.iaccountId = iaccountId;
    }

    public String getInvestPeriod() {
        return investPeriod;
    }

    public void setInvestPeriod(String investPeriod) {
        this.investPeriod = investPeriod;
    }

    public String getInvestSector() {
        return investSector;
    }

    public void setInvestSector(String investSector) {
        this.investSector = investSector;
    }

    public boolean isHasTrialMoneyPortfolio() {
        return hasTrialMoneyPortfolio;
    }

    public void setHasTrialMoneyPortfolio(boolean hasTrialMoneyPortfolio) {
        this.hasTrialMoneyPortfolio = hasTrialMoneyPortfolio;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public long getAlgoProductID() {
        return algoProductID;
    }

    public void setAlgoProductID(long algoProductID) {
        this.algoProductID = algoProductID;
    }

    public long getLatestTarget() {
        return latestTarget;
    }

    public void setLatestTarget(long latestTarget) {
        this.latestTarget = latestTarget;
    }

    public String getAlgoProductName() {
        return algoProductName;
    }

    public void setAlgoProductName(String algoProductName) {
        this.algoProductName = algoProductName;
    }

    public int getExperienceBuyEnable() {
        return experienceBuyEnable;
    }

    public void setExperienceBuyEnable(int experienceBuyEnable) {
        this.experienceBuyEnable = experienceBuyEnable;
    }

    /**
     * Leaves every field at its initializer, so riskIndex starts at -1 and trialMoneyRecordID at 0
     * until setters run. performJump needs type set, and pid as well for portfolioDetail, or it
     * does nothing.
     */
    public NativeJumpInfoBean() {
    }

    /**
     * Rebuilds a bean from a Parcel. Each read must mirror the matching write in writeToParcel,
     * because reading a long where an int was written shifts every later field;
     * CREATOR.createFromParcel calls this.
     */
    protected NativeJumpInfoBean(Parcel in) {
        this.type = in.readString();
        this.pid = in.readInt();
        this.from = in.readInt();
        this.target = in.readLong();
        this.latestTarget = in.readLong();
        this.algoProductID = in.readLong();
        this.algoProductName = in.readString();
        this.portfolioId = in.readLong();
        this.iaccountId = in.readLong();
        this.riskIndex = in.readInt();
        this.investPeriod = in.readString();
        this.investSector = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        this.hasTrialMoneyPortfolio = in.readByte() != 0;
        this.accountType = in.readInt();
        this.trialMoneyRecordID = in.readInt();
        this.experienceBuyEnable = in.readInt();
    }

    /**
     * Returns 0 because the bean holds no file descriptors, which is the special content this
     * value reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, so a new field must be
        // appended at the same position in both places.
        dest.writeString(this.type);
        dest.writeInt(this.pid);
        dest.writeInt(this.from);
        dest.writeLong(this.target);
        dest.writeLong(this.latestTarget);
        dest.writeLong(this.algoProductID);
        dest.writeString(this.algoProductName);
        dest.writeLong(this.portfolioId);
        dest.writeLong(this.iaccountId);
        dest.writeInt(this.riskIndex);
        dest.writeString(this.investPeriod);
        dest.writeString(this.investSector);
        dest.writeByte(this.hasTrialMoneyPortfolio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.accountType);
        dest.writeInt(this.trialMoneyRecordID);
        dest.writeInt(experienceBuyEnable);
    }

    /**
     * Android looks up this public static field by the name CREATOR to unmarshal the bean.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<NativeJumpInfoBean> CREATOR = new Creator<NativeJumpInfoBean>() {
        @Override
        public NativeJumpInfoBean createFromParcel(Parcel source) {
            return new NativeJumpInfoBean(source);
        }

        @Override
        public NativeJumpInfoBean[] newArray(int size) {
            return new NativeJumpInfoBean[size];
        }
    };
}
