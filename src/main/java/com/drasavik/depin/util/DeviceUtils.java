package com.drasavik.depin.util;

import android.provider.Settings;

import com.drasavik.depin.DepinApplication;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    private static final String SHARED_KEY_DEVICE_ID = "DEVICE_UUID";
    /**
     * Known bad ANDROID_ID shared by many old devices.
     */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private static String deviceId;

    /**
     * 设备唯一标识（deviceUUID）：ANDROID_ID, or a random UUID when there is none; stored in the
     * preferences so it stays the same across starts.
     */
    public static String getDeviceId() {
        return getDeviceId(false);
    }

    /**
     * @param reload true reads the stored id again instead of the one kept in memory
     */
    public static String getDeviceId(boolean reload) {
        if (deviceId != null && !reload) {
            return deviceId;
        }
        DepinApplication context = DepinApplication.getInstance();
        String id = SharedUtil.getString(context, SHARED_KEY_DEVICE_ID);
        if (StringUtil.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtil.isEmpty(id) || BAD_ANDROID_ID.equals(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            SharedUtil.putString(context, SHARED_KEY_DEVICE_ID, id);
        }
        deviceId = id;
        return deviceId;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getDeviceWidth() {
        return DepinApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getDeviceHeight() {
        return DepinApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
