/*
 * Wraps a single shared Gson instance. Parse failures return null instead of throwing, and
 * serialization passes through to Gson unchanged.
 */
package com.cytedor.commonlib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 序列化工具；解析失败返回 null
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJsonToken(String json, TypeToken<T> typeToken) {
        try {
            // A TypeToken keeps generic arguments, such as List<Foo>, that a plain Class cannot
            // express.
            return GSON.fromJson(json, typeToken.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
