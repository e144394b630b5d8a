/*
 * Builds the app's directory paths under its external files directory.
 */
package com.cytedor.qzhitou.utils;

import com.cytedor.commonlib.base.BaseApplication;

import java.io.File;

/**
 * 应用的存储目录
 */
public class StoragePaths {

    /**
     * 应用在外部存储上的根目录（不以分隔符结尾）
     */
    public static String getRootPath() {
        return BaseApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * 日志目录
     */
    public static String getLogDir() {
        // If the root is /a/files, the log directory is /a/files/log; the directory is not created
        // here.
        return getRootPath() + File.separator + "log";
    }
}
