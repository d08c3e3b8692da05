package com.drasavik.depin.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Distances between coordinates and opening an address in an installed map app.
 */
public class LocationUtils {

    /** Map apps looked for, and the names shown for them in the chooser. */
    private static final String[] MAP_PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};
    private static final int[] MAP_NAMES = {R.string.mapAmap, R.string.mapBaidu, R.string.mapTencent};

    /**
     * Straight-line distance in metres.
     */
    public static float calculateLineDistance(double startLatitude, double startLongitude,
                                              Double endLatitude, Double endLongitude) {
        return CoordinateConverter.calculateLineDistance(new DPoint(startLatitude, startLongitude),
                new DPoint(endLatitude, endLongitude));
    }

    /**
     * Installed map apps, package name → display name.
     */
    public static Map<String, String> getAppMap() {
        Map<String, String> map = new LinkedHashMap<>();
        PackageManager packageManager = DepinApplication.getInstance().getPackageManager();
        for (int i = 0; i < MAP_PACKAGES.length; i++) {
            try {
                packageManager.getPackageInfo(MAP_PACKAGES[i], 0);
                map.put(MAP_PACKAGES[i], DepinApplication.getInstance().getString(MAP_NAMES[i]));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return map;
    }

    /**
     * Shows address in the map app pkg. Without an app (pkg null) a hint is shown.
     */
    public static void openMap(String address, String pkg, Context context) {
        if (pkg == null) {
            Toast.makeText(context, R.string.mapNotInstalled, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + Uri.encode(address == null ? "" : address)));
        intent.setPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.mapNotInstalled, Toast.LENGTH_LONG).show();
        }
    }
}
