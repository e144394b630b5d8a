/*
 * Request body for getMessageList. Offset and limit select a window of one type of message for a
 * user, and any int left unset is sent as 0.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 消息列表参数
 */
public class MessageListParams {
    private String uid;
    private int type;
    private int offset;
    private int limit;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
