/*
 * Result callback: parsed data on success, a ResponseThrowable on error.
 */
package com.cytedor.qzhitou.net;

import com.cytedor.qzhitou.net.error.ExceptionHandle;

/**
 * 业务层回调
 */
public interface ApiCallback<T> {

    void onSuccess(T data);

    void onError(ExceptionHandle.ResponseThrowable e);
}
