/*
 * Closes a Closeable while ignoring null and any IOException.
 */
package com.cytedor.commonlib.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 工具
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
