/*
 * Base event holding an EventType and an untyped payload that subscribers must cast themselves.
 */
package com.cytedor.qzhitou.event;

/**
 * EventBus 事件：类型和附带数据。
 * 订阅 BusEvent 的方法也会收到它的子类 TypedEvent（EventBus 按父类分发）。
 */
public class BusEvent {

    public MessageEvent.EventType eventType;

    public Object data;
}
