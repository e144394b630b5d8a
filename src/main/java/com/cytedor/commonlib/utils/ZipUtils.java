/*
 * Packs a directory tree into one zip file by depth-first recursion. zipFolder checks the source
 * and opens the output, then zip walks each level and names every entry by its path under the
 * source. For example, file a.txt in folder sub becomes entry "sub/a.txt". File data is streamed
 * through a fixed buffer, so no file is held whole in memory.
 */
package com.cytedor.commonlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具
 */
public class ZipUtils {

    /**
     * 把 srcDir 下的全部文件（含子目录）压成 zipPath，条目名为相对 srcDir 的路径
     */
    public static void zipFolder(String srcDir, String zipPath) throws IOException {
        File src = new File(srcDir);
        if (!src.isDirectory()) {
            throw new IOException("not a directory: " + srcDir);
        }
        // Closed in finally, so the zip is finished and the file handle released even when reading
        // a file throws.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            zip(src, "", zos);
        } finally {
            zos.close();
        }
    }

    private static void zip(File dir, String prefix, ZipOutputStream zos) throws IOException {
        // listFiles returns null on an I/O error or if the folder vanished; that folder is then
        // skipped without an error.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                // Directories get their own entry with a trailing slash, so empty folders still
                // appear in the archive.
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
                zip(file, name + "/", zos);
            } else {
                zos.putNextEntry(new ZipEntry(name));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    // Each source file is closed before its entry is closed, even if copying
                    // fails.
                    in.close();
                }
                zos.closeEntry();
            }
        }
    }
}
