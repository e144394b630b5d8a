/*
 * Carries one advert record as flat fields: an id and several int codes, two double time values,
 * and link and media strings in three per-language variants each. The class only stores and
 * returns values, so it picks no language variant and checks no time window or range; that choice
 * is left to the code that reads it.
 */
package com.cytedor.qzhitou.entity.bean;

public class AdvertBean {

    private String name;
    private int status;
    /**
     * The int fields default to 0 when never set, so a getter returning 0 may mean either an
     * explicit 0 or no value at all.
     */
    private int stay_time;
    /**
     * The url fields form a set keyed by the zh_hans, zh_hant and en suffixes; each can be null
     * independently of the others, so a reader that falls back between variants must test each
     * one.
     */
    private String zh_hans_url;
    private String zh_hant_url;
    private String en_url;
    /**
     * effective_time and invalid_time are doubles; nothing here fixes their unit or checks that
     * one comes before the other.
     */
    private double effective_time;
    private int ad_type;
    private int id;
    private int frequency;
    /**
     * The media url fields repeat the same three-variant pattern as the link urls above and are
     * just as independent of one another.
     */
    private String zh_hans_media_url;
    private String zh_hant_media_url;
    private String en_media_url;
    private int product;
    private int target_client;
    private double invalid_time;
    private int cal_type;
    private String description;

    /**
     * Accessor names keep the field underscores, for example getAd_type for ad_type, so the
     * property names a JavaBean tool derives from them also contain underscores.
     */
    public int getAd_type() {
        return this.ad_type;
    }

    public int getCal_type() {
        return this.cal_type;
    }

    public String getDescription() {
        return this.description;
    }

    public double getEffective_time() {
        return this.effective_time;
    }

    public String getEn_media_url() {
        return this.en_media_url;
    }

    public String getEn_url() {
        return this.en_url;
    }

    public int getFrequency() {
        return this.frequency;
    }

    public int getId() {
        return this.id;
    }

    public double getInvalid_time() {
        return this.invalid_time;
    }

    public String getName() {
        return this.name;
    }

    public int getProduct() {
        return this.product;
    }

    public int getStatus() {
        return this.status;
    }

    public int getStay_time() {
        return this.stay_time;
    }

    public int getTarget_client() {
        return this.target_client;
    }

    public String getZh_hans_media_url() {
        return this.zh_hans_media_url;
    }

    public String getZh_hans_url() {
        return this.zh_hans_url;
    }

    public String getZh_hant_media_url() {
        return this.zh_hant_media_url;
    }

    public String getZh_hant_url() {
        return this.zh_hant_url;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setCal_type(int cal_type) {
        this.cal_type = cal_type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffective_time(double effective_time) {
        this.effective_time = effective_time;
    }

    public void setEn_media_url(String en_media_url) {
        this.en_media_url = en_media_url;
    }

    public void setEn_url(String en_url) {
        this.en_url = en_url;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvalid_time(double invalid_time) {
        this.invalid_time = invalid_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStay_time(int stay_time) {
        this.stay_time = stay_time;
    }

    public void setTarget_client(int target_client) {
        this.target_client = target_client;
    }

    public void setZh_hans_media_url(String zh_hans_media_url) {
        this.zh_hans_media_url = zh_hans_media_url;
    }

    public void setZh_hans_url(String zh_hans_url) {
        this.zh_hans_url = zh_hans_url;
    }

    public void setZh_hant_media_url(String zh_hant_media_url) {
        this.zh_hant_media_url = zh_hant_media_url;
    }

    public void setZh_hant_url(String zh_hant_url) {
        this.zh_hant_url = zh_hant_url;
    }

}
