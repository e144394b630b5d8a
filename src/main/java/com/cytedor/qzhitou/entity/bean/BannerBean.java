/*
 * Exposes image and link through getters only; no constructor or setter here assigns them.
 */
package com.cytedor.qzhitou.entity.bean;

/**
 * banner 图片与跳转链接
 */
public class BannerBean {
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
