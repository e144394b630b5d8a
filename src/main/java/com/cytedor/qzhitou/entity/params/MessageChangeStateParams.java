/*
 * Request body for changeMessageState, naming the user and the message type to mark as read.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 消息标记已读参数
 */
public class MessageChangeStateParams {
    private String uid;
    private String type;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
