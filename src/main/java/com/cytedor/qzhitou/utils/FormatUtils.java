/*
 * Static helpers that turn numbers and period codes into display strings, mask the middle of a
 * string, and write a string to a file. formatYearReturn and formatBackTestPeriod both use
 * getPeriodLabel, which maps a code such as "3y" to a Chinese year label. That label is then
 * inserted into a string resource format. None of the methods keep state between calls.
 */
package com.cytedor.qzhitou.utils;

import android.text.TextUtils;

import com.cytedor.commonlib.utils.ResourceUtils;
import com.cytedor.qzhitou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * 格式化工具类
 */

public class FormatUtils {
    /**
     * Multiplies a ratio by 100 and appends a percent sign, so 0.1234 becomes "12.34%"; the
     * decimal separator follows the default locale.
     */
    public static String formatPercent(double value) {
        return String.format(Locale.getDefault(), "%.2f%%", value * 100);
    }
    /**
     * Parses the string as a double and scales it like formatPercent but adds no percent sign:
     * "0.1234" gives "12.34". Null or empty input yields "", and non-numeric text makes
     * Double.valueOf throw NumberFormatException.
     */
    public static String formatPercentFromString(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        double value = Double.valueOf(string);
        return String.format("%.2f", value * 100);
    }
    public static String formatFourDecimals(double value) {
        return String.format(Locale.getDefault(), "%.4f", value);
    }
    public static String formatTwoDecimals(double value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
    public static String formatYearReturn(String periods) {
        String periodString = getPeriodLabel(periods);
        return String.format(ResourceUtils.getString(R.string.year_returm_format), periodString);
    }
    public static String formatBackTestPeriod(String periods) {
        String periodString = getPeriodLabel(periods);
        return String.format(ResourceUtils.getString(R.string.back_test_format), periodString);
    }
    /**
     * Only "1y" through "10y" have labels; null, empty or any other code yields "", which the
     * format helpers then insert as is.
     */
    public static String getPeriodLabel(String periods) {
        if (TextUtils.isEmpty(periods)) {
            return "";
        }
        switch (periods) {
            case "1y":
                return "一年";
            case "2y":
                return "二年";
            case "3y":
                return "三年";
            case "4y":
                return "四年";
            case "5y":
                return "五年";
            case "6y":
                return "六年";
            case "7y":
                return "七年";
            case "8y":
                return "八年";
            case "9y":
                return "九年";
            case "10y":
                return "十年";
            default:
                return "";
        }
    }

    /**
     * Replaces every character that has at least begin characters before it and at least end
     * characters after it. For "13812345678" with begin 3, end 4 and "*", indexes 3 to 6 match and
     * the result is "138****5678". A source no longer than begin plus end comes back unchanged.
     * The replacement goes through replaceAll, so "$" and "\" in it are treated specially.
     */
    public static String maskMiddle(String source, int begin, int end, String replacement) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String regex = "(?<=.{" + begin + "}).(?=.{" + end + "})";
        return source.replaceAll(regex, replacement);
    }

    /**
     * Creates missing parent directories and the file, then overwrites its contents with the
     * string encoded in the platform default charset. Any exception is caught and printed, so
     * callers cannot tell whether the write succeeded.
     */
    public static void writeStringToFile(String source, String targetFilePath) {
        try {
            File targetFile = new File(targetFilePath);
            if (!targetFile.exists()) {
                new File(targetFile.getParent()).mkdirs();
                targetFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(targetFile);
            fos.write(source.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
