package com.cytedor.qzhitou.net.interceptor;

/**
 * Logger callback that receives one message per call.
 */
public class HttpLogger implements LoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        String msg = "http : " + message;
    }
}
