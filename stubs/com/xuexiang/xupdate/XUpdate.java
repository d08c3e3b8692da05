// Stand-in for XUpdate: keeps the settings and default parameters the app gives once
// (XUpdate.get()...init), and on newBuild(context).updateUrl(url).updateParser(parser).update()
// asks the URL through the app's IUpdateHttpService, lets the app's IUpdateParser read the answer,
// and either shows a plain update dialog (forced: it can't be closed) or tells the
// OnUpdateFailureListener why not. It downloads and installs nothing: "升级" opens the download
// address with ACTION_VIEW.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One process-wide instance holds the settings, and each Builder.update reads them when it is
 * called. It copies the default parameters for its own request and posts the HTTP answer to the
 * main thread. The answer then passes through the parser, the has-update flag and the stored
 * ignored version before any dialog is shown.
 */
public class XUpdate {
    private static final String TAG = "XUpdate";
    private static final String PREFS = "xupdate_prefs";
    private static final String KEY_IGNORED_VERSION = "ignored_version";

    private static XUpdate instance;

    private Application application;
    private boolean debug;
    private boolean wifiOnly;
    private boolean get = true;
    private boolean autoMode;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    public static synchronized XUpdate get() {
        if (instance == null) {
            instance = new XUpdate();
        }
        return instance;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    /** Kept only: there is no download here for an automatic mode to start. */
    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        this.httpService = httpService;
        return this;
    }

    public void init(Application application) {
        this.application = application;
        log("init: get=" + get + ", wifiOnly=" + wifiOnly + ", autoMode=" + autoMode + ", params=" + params);
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    private void fail(UpdateError error) {
        log("failure: " + error);
        if (failureListener != null) {
            failureListener.onFailure(error);
        } else {
            Log.e(TAG, "update check failed", error);
        }
    }

    /** One update check, as newBuild(context) sets it up. */
    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public void update() {
            final XUpdate x = XUpdate.get();
            if (x.wifiOnly && !onWifi()) {
                x.fail(new UpdateError(UpdateError.CHECK_NO_WIFI, "不是Wi-Fi网络，不检查更新"));
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(final String result) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onAnswer(result);
                        }
                    });
                }

                @Override
                public void onError(final Throwable error) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            x.fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, "检查更新失败", error));
                        }
                    });
                }
            };
            Map<String, Object> params = new LinkedHashMap<>(x.params);
            x.log((x.get ? "GET " : "POST ") + updateUrl + " " + params);
            if (x.get) {
                x.httpService.asyncGet(updateUrl, params, callback);
            } else {
                x.httpService.asyncPost(updateUrl, params, callback);
            }
        }

        private boolean onWifi() {
            Context app = XUpdate.get().application != null ? XUpdate.get().application : context;
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        private void onAnswer(String result) {
            XUpdate x = XUpdate.get();
            x.log("answer: " + result);
            if (TextUtils.isEmpty(result)) {
                x.fail(new UpdateError(UpdateError.CHECK_JSON_EMPTY, "检查更新的返回为空"));
                return;
            }
            UpdateEntity entity;
            try {
                entity = updateParser.parseJson(result);
            } catch (Exception e) {
                x.fail(new UpdateError(UpdateError.CHECK_PARSE_ERROR, "解析更新信息出错", e));
                return;
            }
            if (entity == null) {
                x.fail(new UpdateError(UpdateError.CHECK_PARSE_EMPTY, "没有更新信息"));
                return;
            }
            if (!entity.isHasUpdate()) {
                x.fail(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "已经是最新版本"));
                return;
            }
            final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (!entity.isForce() && entity.isIgnorable() && entity.getVersionName() != null
                    && entity.getVersionName().equals(prefs.getString(KEY_IGNORED_VERSION, null))) {
                x.fail(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "新版本已被忽略"));
                return;
            }
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            showDialog(entity, prefs);
        }

        private void showDialog(final UpdateEntity entity, final SharedPreferences prefs) {
            String title = "发现新版本" + (entity.getVersionName() == null ? "" : " " + entity.getVersionName());
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("升级", null);
            if (!entity.isForce()) {
                builder.setNegativeButton("以后再说", null);
                if (entity.isIgnorable()) {
                    builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putString(KEY_IGNORED_VERSION, entity.getVersionName()).apply();
                        }
                    });
                }
            }
            final AlertDialog dialog = builder.show();
            // set after show(), so a forced dialog stays open after "升级"
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDownload(entity.getDownloadUrl());
                    if (!entity.isForce()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        private void openDownload(String url) {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(context, "下载地址为空", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "没有可以打开下载地址的应用", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
