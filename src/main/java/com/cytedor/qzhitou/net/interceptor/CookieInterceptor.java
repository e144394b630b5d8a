/*
 * OkHttp interceptor that adds lang, cookie and uid headers to every request and captures the
 * session cookie from login responses. The cookie field is read once from AppPrefs at construction
 * and replaced, both in memory and in AppPrefs, when a login response carries set-cookie headers;
 * later requests through the same instance send the new value. Access tokens found in those
 * cookies are stored separately through saveAccessToken.
 */
package com.cytedor.qzhitou.net.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cytedor.commonlib.utils.CollectionUtils;
import com.cytedor.qzhitou.utils.AppPrefs;
import com.cytedor.qzhitou.utils.UserManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义 Cookie 拦截器
 */
public class CookieInterceptor implements Interceptor {

    private String cookie;

    public CookieInterceptor() {
        cookie = AppPrefs.getInstance().getCookie();
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        // 整合网络请求的公共header
        requestBuilder.addHeader("lang", "zh_tw");
        requestBuilder.addHeader("cookie", cookie);
        // uid is an empty string unless UserManager.loggedIn is true when the request is made.
        String userId = (UserManager.loggedIn) ? AppPrefs.getInstance().getUserId() :
                "";
        requestBuilder.addHeader("uid", userId);
        //处理请求
        Response response = chain.proceed(requestBuilder.build());
        // Only URLs containing the SSO login path update the stored cookie; every other response
        // passes through unchanged.
        if (original.url().toString().contains("/aqm/api/v2/sso/login")) {
            // 处理响应
            // 从头中获取Cookie
            List<String> list = response.headers("set-cookie");

            if (CollectionUtils.isNotEmpty(list)) {
                StringBuilder sessionStringBuilder = new StringBuilder();
                // Joins every set-cookie value with "; ", e.g. "a=1; Path=/" and "b=2" become
                // "a=1; Path=/; b=2".
                for (int i = 0; i < list.size(); i++) {
                    String cookieStr = list.get(i);
                    saveAccessToken(cookieStr);
                    sessionStringBuilder = sessionStringBuilder.append(cookieStr);
                    if (i != list.size() - 1) {
                        sessionStringBuilder.append("; ");
                    }
                }
                cookie = sessionStringBuilder.toString();
                AppPrefs.getInstance().saveCookie(cookie);
            }
        }
        return response;
    }

    /**
     * Splits on ';' and strips "access_token=" from each segment containing it, so "
     * access_token=xyz" stores "xyz"; with several such segments the last one saved wins.
     */
    private void saveAccessToken(String cookie) {
        if (cookie.contains("access_token")) {
            String[] arr = cookie.split(";");
            if (CollectionUtils.isArrayEmpty(arr)) {
                return;
            }
            for (String cookieValue : arr) {
                if (!TextUtils.isEmpty(cookieValue) && cookieValue.contains("access_token")) {
                    String token = cookieValue.replace("access_token=", "").trim();
                    AppPrefs.getInstance().setAccessToken(token);
                }
            }
        }
    }

}
