/*
 * Level-filtered logger. log checks the master and per-sink switches, finds the caller from the
 * stack trace, and picks a tag. It formats the message through registered IFormatters, optionally
 * adds a call-site header and a border, then prints to Logcat and/or appends to a daily file. All
 * behavior comes from the single shared Config returned by getConfig, so its setters change
 * logging for the whole process.
 */
package com.cytedor.commonlib.utils;

import android.util.Log;

import com.cytedor.commonlib.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日志工具：按级别输出到控制台，并可写入日志目录下按天分的文件；行为由 getConfig() 设置
 */
public class LogUtils {

    /**
     * Mutable and global. Settings changed through getConfig apply to every later call on every
     * thread.
     */
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    /**
     * 日志文件所在目录
     */
    public static String getLogDirPath() {
        return CONFIG.getDir();
    }

    public static void verbose(Object msg) {
        log(Log.VERBOSE, null, msg);
    }

    public static void debug(Object msg) {
        log(Log.DEBUG, null, msg);
    }

    public static void debug(String tag, Object msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void info(Object msg) {
        log(Log.INFO, null, msg);
    }

    public static void info(String tag, Object msg) {
        log(Log.INFO, tag, msg);
    }

    public static void warn(Object msg) {
        log(Log.WARN, null, msg);
    }

    public static void error(String tag, Object msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * Public level methods always add exactly one frame before reaching here. The caller frame
     * index below depends on that.
     */
    private static void log(int level, String tag, Object msg) {
        if (!CONFIG.logSwitch) {
            return;
        }
        // Android levels increase from VERBOSE (2) to ERROR (6). A filter of WARN lets only WARN
        // and ERROR through.
        boolean toConsole = CONFIG.consoleSwitch && level >= CONFIG.consoleFilter;
        boolean toFile = CONFIG.log2FileSwitch && level >= CONFIG.fileFilter;
        // Returning before the stack trace is built avoids its cost when no sink would accept the
        // message.
        if (!toConsole && !toFile) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Frame 0 is log and frame 1 is the public wrapper, so frame 2 is the caller. stackOffset
        // skips further frames for code that wraps LogUtils, and min keeps the index inside the
        // array.
        int first = Math.min(2 + CONFIG.stackOffset, stack.length - 1);
        StackTraceElement caller = stack[first];
        if (tag == null) {
            // A per-call tag wins, then globalTag, then the caller's simple class name.
            tag = CONFIG.globalTag != null ? CONFIG.globalTag : simpleName(caller.getClassName());
        }
        String body = CONFIG.format(msg);
        if (CONFIG.logHeadSwitch) {
            // 头部为调用处，共 stackDeep 层
            StringBuilder head = new StringBuilder();
            // At least one frame is printed. For example, first 2 with stackDeep 3 prints frames
            // 2, 3 and 4, stopping early at the end of the stack.
            for (int i = first; i < Math.min(first + Math.max(CONFIG.stackDeep, 1), stack.length); i++) {
                head.append(stack[i].getClassName()).append('.').append(stack[i].getMethodName())
                        .append('(').append(stack[i].getFileName()).append(':').append(stack[i].getLineNumber()).append(")\n");
            }
            body = head + body;
        }
        if (CONFIG.borderSwitch) {
            // Every line gets a "│ " prefix, so header lines and message lines share the border.
            body = "┌────────\n│ " + body.replace("\n", "\n│ ") + "\n└────────";
        }
        if (toConsole) {
            if (CONFIG.singleTagSwitch) {
                Log.println(level, tag, body);
            } else {
                // 每行单独输出，各带一次 tag
                for (String line : body.split("\n")) {
                    // Splitting also breaks up a long message that would otherwise go to Logcat as
                    // a single entry.
                    Log.println(level, tag, line);
                }
            }
        }
        if (toFile) {
            writeToFile(level, tag, body);
        }
    }

    private static String simpleName(String className) {
        // For example, a.b.Foo$Inner becomes Foo. The inner > 0 test keeps a name that starts with
        // '$' unchanged.
        String name = className.substring(className.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }

    /**
     * Synchronized so that concurrent calls do not interleave their appends or run cleanup at the
     * same time.
     */
    private static synchronized void writeToFile(int level, String tag, String body) {
        // Null only when no dir was set and BaseApplication is not yet attached. Logging to file
        // is then skipped.
        String dir = CONFIG.getDir();
        if (dir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        // For example, with the default prefix "util", each day gets a file named util_ followed
        // by the yyyy-MM-dd date and .txt.
        String file = dir + File.separator + CONFIG.filePrefix + "_" + day + ".txt";
        String content = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                + " " + "VDIWE".charAt(level - Log.VERBOSE) + "/" + tag + ": " + body + "\n";
        // Cleanup runs only when today's file does not exist yet, so it runs about once per day
        // instead of on every write.
        if (!new File(file).exists()) {
            deleteExpiredFiles(dir, now);
        }
        if (CONFIG.fileWriter != null) {
            // A custom writer takes over completely. The directory is not created and nothing else
            // is written.
            CONFIG.fileWriter.write(file, content);
            return;
        }
        new File(dir).mkdirs();
        FileWriter writer = null;
        try {
            // The true flag appends to the existing file instead of overwriting it.
            writer = new FileWriter(file, true);
            writer.write(content);
        } catch (IOException e) {
            Log.e("LogUtils", "log to file failed: " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * 删除超过 saveDays 天的日志文件
     */
    private static void deleteExpiredFiles(String dir, Date now) {
        // Zero or negative, including the default -1, keeps every file.
        if (CONFIG.saveDays <= 0) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        // The 24L keeps the multiplication in long. In int it would overflow from 25 days upward.
        // For example, 7 days is 604,800,000 ms.
        long expire = now.getTime() - CONFIG.saveDays * 24L * 60 * 60 * 1000;
        for (File file : files) {
            // Age comes from the last-modified time, not from the date in the name. Only names
            // with this prefix and an underscore are eligible.
            if (file.getName().startsWith(CONFIG.filePrefix + "_") && file.lastModified() < expire) {
                file.delete();
            }
        }
    }

    /**
     * 把某一类型的对象格式化成日志文字
     */
    public abstract static class IFormatter<T> {
        /**
         * An abstract class, not an interface, so that a subclass's getGenericSuperclass exposes T
         * to addFormatter.
         */
        public abstract String format(T t);
    }

    /**
     * 自定义写文件方式
     */
    public interface IFileWriter {
        void write(String file, String content);
    }

    public static class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag;
        private boolean logHeadSwitch = true;
        private boolean log2FileSwitch = false;
        private String dir;
        private String filePrefix = "util";
        private boolean borderSwitch = true;
        private boolean singleTagSwitch = true;
        private int consoleFilter = Log.VERBOSE;
        private int fileFilter = Log.VERBOSE;
        /**
         * Number of call-site frames in the header. Values below 1 are treated as 1.
         */
        private int stackDeep = 1;
        /**
         * Extra frames to skip when finding the caller.
         */
        private int stackOffset = 0;
        private int saveDays = -1;
        /**
         * Insertion order decides priority in format, where the first class that matches msg wins.
         * Adding another formatter for the same class replaces it but keeps its original position.
         */
        private final Map<Class<?>, IFormatter> formatters = new LinkedHashMap<>();
        private IFileWriter fileWriter;

        private Config() {
        }

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setGlobalTag(String globalTag) {
            this.globalTag = globalTag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        public Config setSingleTagSwitch(boolean singleTagSwitch) {
            this.singleTagSwitch = singleTagSwitch;
            return this;
        }

        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }

        public Config setFileFilter(int fileFilter) {
            this.fileFilter = fileFilter;
            return this;
        }

        public Config setStackDeep(int stackDeep) {
            this.stackDeep = stackDeep;
            return this;
        }

        public Config setStackOffset(int stackOffset) {
            this.stackOffset = stackOffset;
            return this;
        }

        public Config setSaveDays(int saveDays) {
            this.saveDays = saveDays;
            return this;
        }

        public <T> Config addFormatter(IFormatter<T> formatter) {
            // T is only recoverable from a subclass that fixes it, such as an anonymous new
            // IFormatter<Foo>(){}. A formatter whose T is a type variable is silently not
            // registered.
            Type type = formatter.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    // For a parameterized T such as List<String>, the raw List is used as the key,
                    // because instance checks cannot see type arguments.
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    formatters.put((Class<?>) arg, formatter);
                }
            }
            return this;
        }

        public Config setFileWriter(IFileWriter fileWriter) {
            this.fileWriter = fileWriter;
            return this;
        }

        String getDir() {
            // Defaults to a "log" folder under the app's internal files directory once
            // BaseApplication exists.
            if (dir == null && BaseApplication.getInstance() != null) {
                return BaseApplication.getInstance().getFilesDir() + File.separator + "log";
            }
            return dir;
        }

        @SuppressWarnings("unchecked")
        String format(Object msg) {
            // A null msg skips the formatters and becomes the text "null".
            if (msg != null) {
                for (Map.Entry<Class<?>, IFormatter> entry : formatters.entrySet()) {
                    if (entry.getKey().isInstance(msg)) {
                        return entry.getValue().format(msg);
                    }
                }
            }
            return String.valueOf(msg);
        }

        @Override
        public String toString() {
            // Uses getDir so that the printed dir is the effective one, including the default.
            return "logSwitch: " + logSwitch
                    + "\nconsoleSwitch: " + consoleSwitch
                    + "\nglobalTag: " + globalTag
                    + "\nlogHeadSwitch: " + logHeadSwitch
                    + "\nlog2FileSwitch: " + log2FileSwitch
                    + "\ndir: " + getDir()
                    + "\nfilePrefix: " + filePrefix
                    + "\nborderSwitch: " + borderSwitch
                    + "\nsingleTagSwitch: " + singleTagSwitch
                    + "\nconsoleFilter: " + consoleFilter
                    + "\nfileFilter: " + fileFilter
                    + "\nstackDeep: " + stackDeep
                    + "\nstackOffset: " + stackOffset
                    + "\nsaveDays: " + saveDays
                    + "\nformatters: " + formatters.keySet();
        }
    }
}
