/*
 * Sets eventType and, optionally, data. T checks the payload only at construction, because the
 * inherited field is a plain Object.
 */
package com.cytedor.qzhitou.event;

/**
 * 带类型的 EventBus 事件，所有事件都以它发出
 */
public class TypedEvent<T> extends BusEvent {

    public TypedEvent(MessageEvent.EventType type) {
        this.eventType = type;
    }

    public TypedEvent(T data, MessageEvent.EventType type) {
        this.data = data;
        this.eventType = type;
    }
}
