/*
 * Formats money amounts with grouping and two decimals, and checks phone numbers against an
 * 11-digit pattern.
 */
package com.cytedor.commonlib.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 金额格式化与手机号校验
 */
public class FormatUtils {

    /**
     * The pattern requires a 1, then a digit from 3 to 9, then nine more digits, with nothing
     * else.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 千分位、两位小数，如 1,234.50
     */
    public static String formatMoney(double money) {
        // DecimalFormat rounds half-even by default, so 0.125 becomes 0.12. Separators follow the
        // default locale.
        return new DecimalFormat("#,##0.00").format(money);
    }

    /**
     * 11 位中国大陆手机号
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }
}
