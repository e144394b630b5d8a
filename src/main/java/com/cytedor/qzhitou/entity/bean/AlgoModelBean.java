/*
 * Describes one model portfolio: identifying and risk fields, a SummaryBean of return and drawdown
 * figures, two date-value series for the model and its benchmark, and two lists that break the
 * portfolio down into fund types and into product codes with proportions. Nested static classes
 * hold each of those parts and the outer class links them only through fields. No method computes,
 * validates or cross-checks anything, so totals, orderings and length matches are left to whoever
 * reads the bean. Getters return the stored objects and lists themselves, so changes made through
 * them show in the bean.
 */
package com.cytedor.qzhitou.entity.bean;

import java.util.List;

public class AlgoModelBean {
    /**
     * id is a String while pid is an int; they are separate fields and nothing here relates one to
     * the other.
     */
    private String id;
    private int pid;
    /**
     * modelRisk and riskRatio are plain ints with no range check; an unset value reads as 0.
     */
    private int modelRisk;
    private int riskRatio;
    private String modelName;
    private int version;
    /**
     * timestamp, createTime and updateTime are longs whose unit is not fixed here, and each
     * defaults to 0 when never set.
     */
    private long timestamp;
    private SummaryBean summary;
    private String region;
    /**
     * history_data and benchmark_history_data have distinct types of the same shape, so one cannot
     * be assigned where the other is expected even though their fields match.
     */
    private HistoryDataBean history_data;
    private BenchmarkHistoryDataBean benchmark_history_data;
    private long createTime;
    private long updateTime;
    /**
     * preference_flag is kept as a String rather than a boolean and is returned exactly as stored,
     * so any test on it has to compare strings.
     */
    private String preference_flag;
    private int algoType;
    /**
     * Both lists stay null until set; code that iterates them must handle null as well as an empty
     * list.
     */
    private List<FundTypesBean> fundTypes;
    private List<ProductPortfolioFundModelBean> productPortfolioFundModel;
    private String sector;


    public List<ProductPortfolioFundModelBean> getProductPortfolioFundModel() {
        return productPortfolioFundModel;
    }

    public void setProductPortfolioFundModel(List<ProductPortfolioFundModelBean> productPortfolioFundModel) {
        this.productPortfolioFundModel = productPortfolioFundModel;
    }

    public List<FundTypesBean> getFundTypes() {
        return fundTypes;
    }

    public void setFundTypes(List<FundTypesBean> fundTypes) {
        this.fundTypes = fundTypes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getModelRisk() {
        return modelRisk;
    }

    public void setModelRisk(int modelRisk) {
        this.modelRisk = modelRisk;
    }

    public int getRiskRatio() {
        return riskRatio;
    }

    public void setRiskRatio(int riskRatio) {
        this.riskRatio = riskRatio;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public HistoryDataBean getHistory_data() {
        return history_data;
    }

    public void setHistory_data(HistoryDataBean history_data) {
        this.history_data = history_data;
    }

    public BenchmarkHistoryDataBean getBenchmark_history_data() {
        return benchmark_history_data;
    }

    public void setBenchmark_history_data(BenchmarkHistoryDataBean benchmark_history_data) {
        this.benchmark_history_data = benchmark_history_data;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPreference_flag() {
        return preference_flag;
    }

    public void setPreference_flag(String preference_flag) {
        this.preference_flag = preference_flag;
    }

    public int getAlgoType() {
        return algoType;
    }

    public void setAlgoType(int algoType) {
        this.algoType = algoType;
    }

    /**
     * Holds one sharpe_ratio and one ann_vol, but three ann_ret variants and three max_drawdown
     * variants (default, 1y, 5y), each trio next to a type string; nothing in the bean chooses
     * among them, so the type string and its variants must be read together by the caller.
     */
    public static class SummaryBean {
        private double sharpe_ratio;
        /**
         * max_drawdown is a separate field from max_drawdown_default and the 1y and 5y values; no
         * code here keeps any of them equal.
         */
        private double max_drawdown;
        private double ann_vol;
        private String ann_ret_type;
        private double ann_ret_default;
        private double ann_ret_1y;
        private double ann_ret_5y;
        private String max_drawdown_type;
        private double max_drawdown_default;
        private double max_drawdown_1y;
        private double max_drawdown_5y;
        private double acct_ret;

        public double getSharpe_ratio() {
            return sharpe_ratio;
        }

        public void setSharpe_ratio(double sharpe_ratio) {
            this.sharpe_ratio = sharpe_ratio;
        }

        public double getMax_drawdown() {
            return max_drawdown;
        }

        public void setMax_drawdown(double max_drawdown) {
            this.max_drawdown = max_drawdown;
        }

        public double getAnn_vol() {
            return ann_vol;
        }

        public void setAnn_vol(double ann_vol) {
            this.ann_vol = ann_vol;
        }

        public String getAnn_ret_type() {
            return ann_ret_type;
        }

        public void setAnn_ret_type(String ann_ret_type) {
            this.ann_ret_type = ann_ret_type;
        }

        public double getAnn_ret_default() {
            return ann_ret_default;
        }

        public void setAnn_ret_default(double ann_ret_default) {
            this.ann_ret_default = ann_ret_default;
        }

        public double getAnn_ret_1y() {
            return ann_ret_1y;
        }

        public void setAnn_ret_1y(double ann_ret_1y) {
            this.ann_ret_1y = ann_ret_1y;
        }

        public double getAnn_ret_5y() {
            return ann_ret_5y;
        }

        public void setAnn_ret_5y(double ann_ret_5y) {
            this.ann_ret_5y = ann_ret_5y;
        }

        public String getMax_drawdown_type() {
            return max_drawdown_type;
        }

        public void setMax_drawdown_type(String max_drawdown_type) {
            this.max_drawdown_type = max_drawdown_type;
        }

        public double getMax_drawdown_default() {
            return max_drawdown_default;
        }

        public void setMax_drawdown_default(double max_drawdown_default) {
            this.max_drawdown_default = max_drawdown_default;
        }

        public double getMax_drawdown_1y() {
            return max_drawdown_1y;
        }

        public void setMax_drawdown_1y(double max_drawdown_1y) {
            this.max_drawdown_1y = max_drawdown_1y;
        }

        public double getMax_drawdown_5y() {
            return max_drawdown_5y;
        }

        public void setMax_drawdown_5y(double max_drawdown_5y) {
            this.max_drawdown_5y = max_drawdown_5y;
        }

        public double getAcct_ret() {
            return acct_ret;
        }

        public void setAcct_ret(double acct_ret) {
            this.acct_ret = acct_ret;
        }
    }

    /**
     * dates and value are parallel lists meant to be read by index, but nothing checks that their
     * lengths match, so pairing dates.get(i) with value.get(i) needs i below the shorter length.
     */
    public static class HistoryDataBean {
        private List<String> dates;
        /**
         * Elements are boxed Float, so a list such as [1.5f, null] is allowed, and unboxing the
         * second element into a float throws NullPointerException.
         */
        private List<Float> value;

        public List<String> getDates() {
            return dates;
        }

        public void setDates(List<String> dates) {
            this.dates = dates;
        }

        public List<Float> getValue() {
            return value;
        }

        public void setValue(List<Float> value) {
            this.value = value;
        }
    }

    /**
     * Same shape and the same length and null rules as HistoryDataBean, kept as a separate class.
     */
    public static class BenchmarkHistoryDataBean {
        private List<String> dates;
        private List<Float> value;

        public List<String> getDates() {
            return dates;
        }

        public void setDates(List<String> dates) {
            this.dates = dates;
        }

        public List<Float> getValue() {
            return value;
        }

        public void setValue(List<Float> value) {
            this.value = value;
        }
    }

    public static class FundTypesBean {
        /**
         * The fields start with a capital letter, while getFundTypeName and setFundTypeName imply
         * a JavaBean property named fundTypeName, so matching by field name and matching by
         * accessor name give different spellings.
         */
        private String FundTypeName;
        /**
         * FundTypeRate has no scale or range check, and nothing requires the rates across the list
         * to add up to any total.
         */
        private double FundTypeRate;

        public String getFundTypeName() {
            return FundTypeName;
        }

        public void setFundTypeName(String FundTypeName) {
            this.FundTypeName = FundTypeName;
        }

        public double getFundTypeRate() {
            return FundTypeRate;
        }

        public void setFundTypeRate(double FundTypeRate) {
            this.FundTypeRate = FundTypeRate;
        }
    }

    public static class ProductPortfolioFundModelBean {
        private String productCode;
        /**
         * Each entry pairs one productCode with one proportion; nothing checks that proportions
         * across the list sum to a whole or that product codes are unique.
         */
        private double proportion;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }
    }
}
