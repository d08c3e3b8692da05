package com.drasavik.depin.util;

import com.drasavik.depin.model.uitl.EntityUtils;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 转换工具，使用与接口相同的 EntityUtils.gson。Null text reads as null.
 */
public class JsonUtil {

    public static String toJson(Object obj) {
        return EntityUtils.gson.toJson(obj);
    }

    /**
     * Text that is not valid JSON for the class throws (JsonSyntaxException); callers such as
     * DiskLruCacheUtils.getTextCache rely on that.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return EntityUtils.gson.fromJson(json, cls);
    }

    /**
     * Unreadable text gives null, like missing text.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        try {
            return EntityUtils.gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
