/*
 * Deletes files or whole directory trees, and extracts the last path segment of a path string.
 */
package com.cytedor.commonlib.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除文件；是目录时连同其内容一起删除
     */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    /**
     * Children are deleted first because File.delete only removes empty directories. listFiles
     * returns null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 路径最后一个分隔符后的文件名
     */
    public static String getFileName(String path) {
        // Without a separator, lastIndexOf gives -1 and the whole path is returned. path must not
        // be null.
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }
}
