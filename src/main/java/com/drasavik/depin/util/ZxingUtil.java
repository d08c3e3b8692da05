/*
 * Starts a code scan from an Activity. scan asks PermissionUtil for camera and external storage
 * permissions and passes two Actions: the first calls startScan, which launches the zxing
 * library's CaptureActivity with a configured ZxingConfig. The second shows a toast and sends the
 * user to this app's system settings page to grant permissions by hand. The scan result comes back
 * to the calling Activity's onActivityResult under REQUEST_CODE_SCAN.
 */
package com.drasavik.depin.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.drasavik.depin.R;
import com.drasavik.depin.golbal.ServerConfig;
import com.yanzhenjie.permission.Action;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;

public class ZxingUtil {

    /**
     * REQUEST_CODE
     */
    public static int REQUEST_CODE_SCAN = 111;

    /**
     * 扫码
     */
    public static void scan (final Activity activity) {

        PermissionUtil.requestPermission(activity, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                startScan(activity);
            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Toast.makeText(activity, R.string.permissionExternalCamera, Toast.LENGTH_LONG).show();
                //打开设置界面进行动态权限的开启
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        },
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    /**
     * 开始扫码
     */
    private static void startScan (Activity activity) {
        ServerConfig.getAppActivityPattern();
        Intent intent = new Intent(activity, CaptureActivity.class);

        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setReactColor(R.color.white);//设置扫描框四个角的颜色
        config.setFrameLineColor(R.color.white);//设置扫描框边框颜色
        config.setFullScreenScan(true);//是否全屏扫描
        // The config travels as an Intent extra under the key "zxingConfig", and
        // startActivityForResult ties the reply to REQUEST_CODE_SCAN.
        intent.putExtra("zxingConfig", config);
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

}
