package com.drasavik.depin.util;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

/**
 * Runtime permission requests through AndPermission. Either action may be null.
 */
public class PermissionUtil {

    /**
     * Asks for permissions; granted runs when all are given, denied otherwise.
     */
    public static void requestPermission(Context context, Action<List<String>> granted,
                                         Action<List<String>> denied, String... permissions) {
        PermissionRequest request = AndPermission.with(context).runtime().permission(permissions);
        if (granted != null) {
            request.onGranted(granted);
        }
        if (denied != null) {
            request.onDenied(denied);
        }
        request.start();
    }
}
