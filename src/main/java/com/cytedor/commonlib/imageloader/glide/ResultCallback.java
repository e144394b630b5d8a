/*
 * Callback receiving one asynchronous result, which may be null.
 */
package com.cytedor.commonlib.imageloader.glide;

/**
 * 自定义异步执行回调
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
