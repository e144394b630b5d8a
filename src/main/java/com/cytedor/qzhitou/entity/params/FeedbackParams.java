/*
 * Write-only feedback request body for submitFeedback, whose response data is also typed as
 * FeedbackParams. Field names become JSON keys through Gson, so renaming a field changes the
 * request.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 意见反馈参数
 */
public class FeedbackParams {
    private int type;
    private String content;
    private String contact;
    private String name;
    private String img;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
