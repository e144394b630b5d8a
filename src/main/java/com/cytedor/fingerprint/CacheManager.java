/*
 * Keeps one disk cache per directory and process, creating the directory on first use.
 * getCacheForDir looks up a static map keyed by the absolute path plus the process id and builds a
 * CacheManager only on a miss. The constructor then starts a DiskCache. On a background thread,
 * DiskCache counts the directory's existing files and records their sizes and modification times.
 */
package com.cytedor.fingerprint;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CacheManager {

    private DiskCache diskCache;

    private static Map<String, CacheManager> instances = new HashMap<>();

    private CacheManager(File cacheDir, long sizeLimit, int countLimit) {
        if (!cacheDir.exists()) {
            boolean result = cacheDir.mkdirs();
            if (!result) {
                // If the directory cannot be created, construction throws and no manager is
                // registered for it.
                throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
            }
        }
        diskCache = new DiskCache(cacheDir, sizeLimit, countLimit);
    }

    /**
     * 获取缓存实例
     */
    public static CacheManager getDefaultCache(Context ctx) {
        return getCache(ctx, "ACache");
    }

    /**
     * 获取缓存实例
     */
    public static CacheManager getCache(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        // The limits are 50,000,000 bytes and Integer.MAX_VALUE files; the second puts no
        // practical cap on the count.
        return getCacheForDir(f, 1000 * 1000 * 50, Integer.MAX_VALUE);
    }

    /**
     * 获取缓存实例
     */
    public static CacheManager getCacheForDir(File cacheDir, long maxSize, int maxCount) {
        CacheManager manager = instances.get(cacheDir.getAbsoluteFile() + getProcessKey());
        if (manager == null) {
            manager = new CacheManager(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + getProcessKey(), manager);
        }
        return manager;
    }


    /**
     * 获取当前进程标识
     */
    private static String getProcessKey() {
        // Appended to the absolute path to form the map key; for example, pid 1234 adds "_1234".
        return "_" + Process.myPid();
    }

    public class DiskCache {
        private final AtomicInteger fileCount;
        protected File cacheDir;
        private final long sizeLimit;
        private final AtomicLong totalSize;
        private final int countLimit;
        /**
         * Synchronised because the scanning thread fills it while other threads may read it.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        private DiskCache(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // These locals shadow the atomic fields, which is why the results are stored
                    // through DiskCache.this.
                    int totalSize = 0;
                    int fileCount = 0;
                    File[] files = cacheDir.listFiles();

                    if (files != null) {
                        for (File file : files) {
                            totalSize += fileSize(file);
                            fileCount += 1;
                            fileTimes.put(file, file.lastModified());
                        }
                        // The counters stay at zero until the scan finishes. They also stay at
                        // zero if listFiles returns null, as it does when the path is not a
                        // readable directory.
                        DiskCache.this.totalSize.set(totalSize);
                        DiskCache.this.fileCount.set(fileCount);
                    }
                }
            }).start();
        }

        private long fileSize(File file) {
            return file.length();
        }
    }

}
