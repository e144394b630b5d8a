/*
 * Holds one product entry with return, drawdown, funding, benchmark and version data. Gson fills
 * it from JSON, and @SerializedName maps a JSON key to a differently named Java field, so the key
 * "id" lands in pid and "algoVersion" lands in version. Return and drawdown figures are kept as
 * strings, and no field is converted or checked here.
 */
package com.cytedor.qzhitou.entity.bean;

import com.google.gson.annotations.SerializedName;

public class HomeBean {

    /**
     * Gson reads the JSON key "id" into pid; the Java field can be renamed freely, but changing
     * the annotation value changes which key is read.
     */
    @SerializedName("id")
    private int pid;
    @SerializedName("name")
    private String name;
    /**
     * With no annotation, Gson matches the JSON key to the field name itself, so renaming this
     * field changes the key it reads.
     */
    private String minFunding;
    @SerializedName("maxDrawdown")
    private String max_drawdown;
    private String tag;
    @SerializedName("annRetType")
    private String ann_ret_type;
    @SerializedName("annRetMax")
    private String ann_ret_max;
    @SerializedName("annRetMin")
    private String ann_ret_min;
    /**
     * Declared as Integer, so a missing key or JSON null leaves it null; unboxing the getter's
     * result into an int then throws a NullPointerException.
     */
    private Integer maxRetRiskRatio;
    @SerializedName("annRet")
    private String ann_ret;
    /**
     * Read from "algoVersion"; as an int it stays 0 when the key is missing.
     */
    @SerializedName("algoVersion")
    private int version;
    /**
     * Both time fields are longs read from camelCase keys; a missing key leaves 0.
     */
    @SerializedName("updateTime")
    private long update_time;
    @SerializedName("createTime")
    private long create_time;
    @SerializedName("benchMarkValue")
    private String bench_mark;

    public String getAnn_ret() {
        return ann_ret;
    }

    public String getAnn_ret_max() {
        return ann_ret_max;
    }

    public String getAnn_ret_min() {
        return ann_ret_min;
    }

    public String getAnn_ret_type() {
        return ann_ret_type;
    }

    public String getBench_mark() {
        return bench_mark;
    }

    public long getCreate_time() {
        return create_time;
    }

    /**
     * May return null, as noted on the field, so check for null before unboxing.
     */
    public Integer getMaxRetRiskRatio() {
        return maxRetRiskRatio;
    }

    public String getMax_drawdown() {
        return max_drawdown;
    }

    public String getMinFunding() {
        return minFunding;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public String getTag() {
        return tag;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public int getVersion() {
        return version;
    }

    public void setAnn_ret(String ann_ret) {
        this.ann_ret = ann_ret;
    }

    public void setAnn_ret_max(String ann_ret_max) {
        this.ann_ret_max = ann_ret_max;
    }

    public void setAnn_ret_min(String ann_ret_min) {
        this.ann_ret_min = ann_ret_min;
    }

    public void setAnn_ret_type(String ann_ret_type) {
        this.ann_ret_type = ann_ret_type;
    }

    public void setBench_mark(String bench_mark) {
        this.bench_mark = bench_mark;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setMaxRetRiskRatio(Integer maxRetRiskRatio) {
        this.maxRetRiskRatio = maxRetRiskRatio;
    }

    public void setMax_drawdown(String max_drawdown) {
        this.max_drawdown = max_drawdown;
    }

    public void setMinFunding(String minFunding) {
        this.minFunding = minFunding;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
