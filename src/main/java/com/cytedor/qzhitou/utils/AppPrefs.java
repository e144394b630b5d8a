/*
 * Wraps one private SharedPreferences file for login data and settings. Instance methods reach it
 * through BaseApplication, and the static contains reaches it through any given context. Named
 * getters and setters use fixed keys, while get, put and the fingerprint methods take caller keys
 * in the same file. UserPrefs keeps per-user flags by adding the token to the key.
 */
package com.cytedor.qzhitou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytedor.commonlib.base.BaseApplication;

/**
 * 本地保存的应用和用户设置（SharedPreferences）
 */
public class AppPrefs {

    private static final String PREFS_NAME = "qzhitou_prefs";

    /**
     * These keys share one file with caller-chosen keys, so callers must not reuse these names.
     */
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PHONE = "phone_number";
    private static final String KEY_TOUCH_ID_TOKEN = "touch_id_token";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_MONEY_VISIBLE = "money_visible_";

    private AppPrefs() {
    }

    public static AppPrefs getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * Created when getInstance first loads the holder class; the JVM runs this initialiser
         * once.
         */
        private static AppPrefs instance = new AppPrefs();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return prefs(BaseApplication.getInstance());
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    /**
     * 按默认值的类型读取
     */
    public Object get(String key, Object defaultValue) {
        // The default's type picks the getter, so it must match how the key was written: reading a
        // key stored as a string with an Integer default throws ClassCastException. Any other
        // default, or null, reads a string.
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A missing key returns null only for a null default; any other default comes back as its
        // toString text.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * 按值的类型保存
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Types without their own setter, such as Double, are stored as their toString text,
            // so they must be read back with a string default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but the new value is visible to the next read at
        // once.
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private String getString(String key) {
        // Missing keys read as the empty default rather than null, so callers need no null check.
        return prefs().getString(key, "");
    }

    private void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // ---------------- 登录信息 ----------------

    public String getCookie() {
        return getString(KEY_COOKIE);
    }

    public void saveCookie(String cookie) {
        putString(KEY_COOKIE, cookie);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setAccessToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public void setSessionId(String sessionId) {
        putString(KEY_SESSION_ID, sessionId);
    }

    public String getUserId() {
        return getString(KEY_USER_ID);
    }

    public void setUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    public String getPhoneNumber() {
        return getString(KEY_PHONE);
    }

    public void setPhoneNumber(String phoneNumber) {
        putString(KEY_PHONE, phoneNumber);
    }

    /**
     * 登录页预填的帐号：上次登录的手机号
     */
    public String getStoredAccount() {
        // Shares the phone-number key, so setPhoneNumber also changes the prefilled account.
        return getPhoneNumber();
    }

    public String getTouchIdToken() {
        return getString(KEY_TOUCH_ID_TOKEN);
    }

    public void setTouchIdToken(String touchIdToken) {
        putString(KEY_TOUCH_ID_TOKEN, touchIdToken);
    }

    public boolean isLoggedIn() {
        return prefs().getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    /**
     * 推送别名：登录用户的 id
     */
    public String getPushAlias() {
        // Same key as getUserId, so the alias, like the log prefix, changes whenever setUserId is
        // called.
        return getUserId();
    }

    /**
     * 上传日志文件名的前缀：登录用户的 id
     */
    public String getLogPrefix() {
        return getUserId();
    }

    // ---------------- 设置 ----------------

    public boolean isPrivacyAgreed() {
        return prefs().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed() {
        putBoolean(KEY_PRIVACY_AGREED, true);
    }

    /**
     * 指纹登录开关，以传入的值为键（与 putBoolean 同一键）
     */
    public boolean isFingerprintEnabled(String key) {
        // Reads false until a value is stored under exactly this string, through either setter.
        return prefs().getBoolean(key, false);
    }

    public void setFingerprintEnabled(String key, boolean enabled) {
        putBoolean(key, enabled);
    }

    public static UserPrefs getUserPrefs(String token) {
        return new UserPrefs(token);
    }

    /**
     * 按用户保存的设置
     */
    public static class UserPrefs {
        private final String token;

        UserPrefs(String token) {
            this.token = token;
        }

        // 金额默认显示
        public boolean isMoneyVisible() {
            // Example: a token "abc" reads the key "money_visible_abc". Each token gets its own
            // flag, and a token never seen before reads true.
            return getInstance().prefs().getBoolean(KEY_MONEY_VISIBLE + token, true);
        }

        public void setMoneyVisible(boolean visible) {
            getInstance().putBoolean(KEY_MONEY_VISIBLE + token, visible);
        }
    }
}
