/*
 * Holds one article entry: title, preview, content and authors text, image links, a url, a
 * language string, a list of tags and several date fields. Every date-like field, including
 * publish_date, effective_time and invalid_time, is a String, so no parsing or ordering happens
 * here and any date comparison needs parsing first.
 */
package com.cytedor.qzhitou.entity.bean;

import java.util.List;

/**
 * 资讯列表数据model
 */
public class BlogBean {
    /**
     * These are Strings here, while AdvertBean keeps fields of the same names as doubles, so
     * values cannot move between the two classes without conversion.
     */
    private String effective_time;
    private String invalid_time;
    private String banner_thumbnail;
    private String banner_image;
    private String content;
    private String preview;
    private String name;
    private String language;
    private String publish_date;
    /**
     * authors is a single String, not a list like tags, so any split into separate names is up to
     * the reader.
     */
    private String authors;
    private String title;
    private String url;
    /**
     * id is an int and reads as 0 when never set.
     */
    private int id;
    /**
     * tags is null until set, and getTags returns the same list, so edits made through it change
     * this bean.
     */
    private List<String> tags;

    public String getAuthors() {
        return authors;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public String getBanner_thumbnail() {
        return banner_thumbnail;
    }

    public String getContent() {
        return content;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public int getId() {
        return id;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public void setBanner_thumbnail(String banner_thumbnail) {
        this.banner_thumbnail = banner_thumbnail;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
