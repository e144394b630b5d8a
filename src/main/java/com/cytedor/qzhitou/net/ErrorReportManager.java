/*
 * Eager singleton that turns a web page load error into a single warning log line.
 */
package com.cytedor.qzhitou.net;

import com.cytedor.commonlib.utils.LogUtils;

/**
 * 网页加载错误上报：写入日志，随日志上传（设置页的上传日志）一起交给服务器
 */
public class ErrorReportManager {

    private static final ErrorReportManager instance = new ErrorReportManager();

    private ErrorReportManager() {
    }

    public static ErrorReportManager getInstance() {
        return instance;
    }

    /**
     * Writes one line in the form "html error <code> <description> : <url>"; nothing is sent from
     * here.
     */
    public void reportHtmlError(String url, int errorCode, String description) {
        LogUtils.warn("html error " + errorCode + " " + description + " : " + url);
    }
}
