/*
 * Only wraps the EventType enum. Each event carries one of these values in BusEvent.eventType, and
 * subscribers compare against it to decide whether to react.
 */
package com.cytedor.qzhitou.event;

/**
 * EventBus 事件类型
 */
public class MessageEvent {

    public enum EventType {
        BUGLY_ADVICE,
        COME_FOREGROUND,
        GO_BACKGROUND,
        GUIDE_END,
        LOGIN_INVALID,
        RECHARGE_PAGE,
        REFRESH_ASSET_PAGE,
        REFRESH_PAGE,
        REFRESH_USER_INFO,
        RELOAD_WEB_CONTAINER,
        RE_URL,
        SHARE_SUCCESS,
        TEST,
        UNREAD_MESSAGE,
        UPDATE_AVATAR,
        UPDATE_USERINFO
    }
}
