/*
 * Singleton that holds the chosen server environment, saves it in SharedPreferences once init has
 * run, and builds the Retrofit client for it lazily. Base URLs come from system properties read on
 * every call. getRetrofit rebuilds the client whenever the resolved URL no longer matches the one
 * it was built with, so an environment switch or a property change applies on the next create.
 */
package com.cytedor.qzhitou.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytedor.qzhitou.net.interceptor.CookieInterceptor;
import com.cytedor.qzhitou.net.interceptor.HttpLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：服务器环境切换与 Retrofit 实例
 * <p>
 * 服务器地址不写在代码里，由设置给出：系统属性 qzhitou.api.base（接口）与 qzhitou.web.base（网页，缺省同接口地址），
 * 某一环境可用 qzhitou.api.base.debug / .uat / .release 单独指定。应用启动器与测试把它指向本机的服务。
 */
public class HttpManager {

    public static final String API_BASE_PROPERTY = "qzhitou.api.base";
    public static final String WEB_BASE_PROPERTY = "qzhitou.web.base";

    private static final String PREFS_NAME = "http_manager";
    private static final String KEY_API_TYPE = "api_type";

    /**
     * 服务器环境
     */
    public enum ApiType {
        RELEASE, DEBUG, UAT
    }

    private static volatile HttpManager instance;

    private SharedPreferences preferences;
    private ApiType apiType = ApiType.RELEASE;
    private Retrofit retrofit;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to RELEASE when nothing has been saved. A saved value must be one of the enum
        // names, or valueOf throws.
        apiType = ApiType.valueOf(preferences.getString(KEY_API_TYPE, ApiType.RELEASE.name()));
        retrofit = null;
    }

    public ApiType getApiType() {
        return apiType;
    }

    /**
     * 切换环境并保存，重启后仍然有效
     */
    public void setApiType(ApiType apiType) {
        this.apiType = apiType;
        if (preferences != null) {
            preferences.edit().putString(KEY_API_TYPE, apiType.name()).commit();
        }
        retrofit = null;
    }

    /**
     * 当前环境的接口地址
     */
    public String getApiBaseUrl() {
        // For UAT this reads qzhitou.api.base.uat and falls back to qzhitou.api.base; if neither
        // is set, the result is null.
        return System.getProperty(API_BASE_PROPERTY + "." + apiType.name().toLowerCase(),
                System.getProperty(API_BASE_PROPERTY));
    }

    /**
     * 当前环境的网页地址
     */
    public static String getWebBaseUrl() {
        return System.getProperty(WEB_BASE_PROPERTY, getInstance().getApiBaseUrl());
    }

    /**
     * 接口地址的设置改变后重新创建
     */
    public synchronized Retrofit getRetrofit() {
        String baseUrl = getApiBaseUrl();
        // Compares parsed URLs, so the client is rebuilt only when the resolved base actually
        // changes. HttpUrl.get throws if the property is unset or malformed.
        if (retrofit == null || !retrofit.baseUrl().equals(HttpUrl.get(baseUrl))) {
            // CookieInterceptor is added before the logger, so the logger sees each request after
            // the cookie step. BODY level logs headers and full bodies.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new CookieInterceptor())
                    .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
            // The endpoints in NetApi start with a slash, so they resolve from the host root and
            // any path in the base URL is dropped.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }
}
