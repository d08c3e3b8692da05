/*
 * Wraps one WeChat SDK api, created for the given context, to share content. Card shares (mini
 * program, web page) build a WXMediaMessage with a JPEG thumbnail shrunk toward WeChat's size
 * limit and pass it to sendReq through send. Image shares build a send intent in imageIntent and
 * open it through start, either in one of WeChat's share screens or in the system chooser. Version
 * checks read the installed WeChat package, and handleResp turns the SDK's reply code into a
 * string.
 */
package com.drasavik.depin.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.golbal.AppConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * WeChat sharing: mini program and web page cards through the WeChat SDK, images through WeChat's
 * share screens or the system chooser.
 */
public class ShareWxUtils {

    /**
     * WeChat's package name, used for the version lookup and as the target package of both image
     * share screens.
     */
    private static final String WX_PACKAGE = "com.tencent.mm";
    /** Thumbnail size limits of WeChat, in bytes. */
    private static final int WEBPAGE_THUMB_LIMIT = 32 * 1024;
    private static final int MINI_PROGRAM_THUMB_LIMIT = 128 * 1024;

    private final Context context;
    private final IWXAPI api;

    public ShareWxUtils(Context context) {
        this.context = context;
        // The third argument asks the SDK to check WeChat's signature; register later passes the
        // same app id to registerApp.
        this.api = WXAPIFactory.createWXAPI(context, AppConfig.WX_API_APP_ID, true);
    }

    public void register() {
        api.registerApp(AppConfig.WX_API_APP_ID);
    }

    public IWXAPI getWxApi() {
        return api;
    }

    /**
     * Version name of the installed WeChat, or null when it is not installed.
     */
    public String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isSupportWX() {
        return api.isWXAppInstalled();
    }

    /**
     * WeChat before 6.7.3 takes several images in one timeline share; later versions take one.
     */
    public boolean isSupportShareMultiple() {
        String version = getVersion(context);
        if (version == null) {
            return false;
        }
        // Compares the version part by part with 6.7.3, and the first part that differs decides.
        // So 6.6.7 gives true at the second part, 7.0.1 gives false at the first, and 6.7.3 itself
        // runs through the loop and gives false.
        String[] parts = version.split("\\.");
        int[] limit = {6, 7, 3};
        for (int i = 0; i < limit.length; i++) {
            int n;
            try {
                // Everything from a part's first non-digit onward is dropped, so 3-beta reads as
                // 3. A missing part reads as 0, so 6.7 counts as older than 6.7.3. A part that
                // starts with a non-digit fails to parse and also reads as 0.
                n = i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
            } catch (NumberFormatException e) {
                n = 0;
            }
            if (n != limit[i]) {
                return n < limit[i];
            }
        }
        return false;
    }

    /**
     * Sends a mini program card to a chat. thumb is read before this returns.
     */
    public void sendMiniProgram(String path, String title, String desc, InputStream thumb, String webUrl) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webUrl;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = AppConfig.WX_MINI_PROGRAM_ID;
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = desc;
        message.thumbData = readThumb(thumb, MINI_PROGRAM_THUMB_LIMIT);
        // Mini program cards always go to a chat, never to the timeline.
        send("miniProgram", message, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Sends a web page card; scene 0 = chat, 1 = timeline. thumb is read before this returns.
     */
    public void sendWebPage(String url, String title, String desc, InputStream thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        message.thumbData = readThumb(thumb, WEBPAGE_THUMB_LIMIT);
        send("webpage", message, scene);
    }

    public void shareToFriend(ArrayList<Uri> uris, String text) {
        Intent intent = imageIntent(uris, text);
        intent.setComponent(new ComponentName(WX_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI"));
        start(intent);
    }

    public void shareToTimeLineIntent(ArrayList<Uri> uris, String text) {
        Intent intent = imageIntent(uris, text);
        intent.setComponent(new ComponentName(WX_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        // The text goes in both as EXTRA_TEXT, set by imageIntent, and under the Kdescription key.
        intent.putExtra("Kdescription", text);
        start(intent);
    }

    public void showAllShareActivities(ArrayList<Uri> uris, String text) {
        start(Intent.createChooser(imageIntent(uris, text), context.getString(R.string.shareTo)));
    }

    /**
     * Text to show for a WeChat response.
     */
    public static String handleResp(BaseResp resp) {
        int text;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                text = R.string.shareSucceeded;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                text = R.string.shareCancelled;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                text = R.string.shareDenied;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                text = R.string.shareUnsupported;
                break;
            // Every other code, ERR_COMM and ERR_SENT_FAILED among them, maps to the general
            // failure text.
            default:
                text = R.string.shareFailed;
                break;
        }
        return DepinApplication.getInstance().getString(text);
    }

    private void send(String type, WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the share type followed by the millisecond clock, so each request
        // carries its own tag.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    private Intent imageIntent(ArrayList<Uri> uris, String text) {
        Intent intent;
        // A single image goes as ACTION_SEND with one stream. Any other count, an empty list
        // included, goes as ACTION_SEND_MULTIPLE with the whole list.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void start(Intent intent) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast is posted to the main looper so it can be shown even when start is called
            // from another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.wxNotInstalled, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * JPEG bytes of the thumbnail, lowered in quality until within limit; null without one.
     */
    private static byte[] readThumb(InputStream thumb, int limit) {
        if (thumb == null) {
            return null;
        }
        // A stream that does not decode as an image yields no thumbnail instead of an error.
        Bitmap bitmap = BitmapFactory.decodeStream(thumb);
        if (bitmap == null) {
            return null;
        }
        byte[] bytes;
        // Compression starts at quality 90 and steps down by 10. The last try is at 10, and if
        // that is still over the limit, those bytes are returned anyway. Example: 40 KB at 90 and
        // 30 KB at 80 stops at 80 for the 32 KB web page limit.
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > limit && quality > 0);
        // The decoded bitmap is needed only for compressing, so its pixels are freed once the
        // bytes are taken.
        bitmap.recycle();
        return bytes;
    }
}
