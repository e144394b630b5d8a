/*
 * Reads string resources through the BaseApplication instance, and reads whole asset files as
 * UTF-8 text.
 */
package com.cytedor.commonlib.utils;

import android.content.Context;

import com.cytedor.commonlib.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 不需要 Context 的资源读取
 */
public class ResourceUtils {

    public static String getString(int resId) {
        // Needs BaseApplication to be attached already. Until then getInstance returns null.
        return BaseApplication.getInstance().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return BaseApplication.getInstance().getResources().getStringArray(resId);
    }

    /**
     * 读出 assets 下文件的全部文本，读不到时返回 null
     */
    public static String readAssetFile(Context context, String assetPath) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetPath), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, ends with '\n' in the result, whatever line
                // ending the file used.
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            // A missing asset or a read error gives null. An empty asset gives an empty string.
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }
}
