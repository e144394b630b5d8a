/*
 * Logger for HttpLoggingInterceptor whose log method discards every message.
 */
package com.cytedor.qzhitou.net.interceptor;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
    }
}
