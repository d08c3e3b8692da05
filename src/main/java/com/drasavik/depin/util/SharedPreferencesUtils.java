/*
 * Lazily created single instance that reads and writes ints in the preferences file that
 * SharedUtil returns for the application context.
 */
package com.drasavik.depin.util;

import android.content.SharedPreferences;

import com.drasavik.depin.DepinApplication;

/**
 * 应用偏好设置，和 SharedUtil 使用同一个文件（SharedUtil.SHARED_PATH）。
 */
public class SharedPreferencesUtils {

    private static SharedPreferencesUtils instance;

    private SharedPreferencesUtils() {
    }

    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
        return instance;
    }

    /**
     * Fetched on each call rather than kept, so the instance holds no state of its own.
     */
    private SharedPreferences preferences() {
        return SharedUtil.getDefaultSharedPreferences(DepinApplication.getInstance());
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void put(String key, int value) {
        // commit writes synchronously before it returns.
        preferences().edit().putInt(key, value).commit();
    }
}
