/*
 * Builds URLs by appending form-encoded key=value pairs, with a private helper that wraps
 * URLEncoder using UTF-8.
 */
package com.cytedor.commonlib.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL 工具
 */
public class UrlUtils {

    /**
     * 把参数编码后拼到 url 的查询串后面（url 已有 ? 时用 &amp; 接上）
     */
    public static String appendParams(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Any '?' anywhere in url makes even the first pair join with '&'. For example, "a?x=1"
        // with {k: "v w"} gives "a?x=1&k=v+w".
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(separator).append(encode(entry.getKey())).append('=')
                    .append(encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
