/*
 * Serves as the app's Application class and runs one-time startup in onCreate. It keeps a static
 * handle to itself and sets up, in order, logging, the network dependency graph, the image
 * viewer's loader, crash handling and update checks. Other code reaches the network graph through
 * getNetComponent, using either getInstance or get(context).
 */
package com.drasavik.depin;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.drasavik.depin.di.components.DaggerNetComponent;
import com.drasavik.depin.di.components.NetComponent;
import com.drasavik.depin.di.modules.NetModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.widget.appupdate.OKHttpUpdateHttpService;
import com.drasavik.imageviewerlib.ImageViewerConfig;
import com.drasavik.imageviewerlib.SimpleImageLoader;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

/**
 * @des 应用入口
 */

public class DepinApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static DepinApplication instance;
    private NetComponent netComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The handle is stored first so that any setup step that reaches for getInstance already
        // finds it.
        instance = this;
        initLogger();
        initNet();
        setImagerViewerConfig();
        // Crash handling is set up before XUpdate, so CrashUtils is ready before the
        // update-failure listener can ever call writeException.
        initCrash();
        initAppUpdate();

    }
    public static  DepinApplication getInstance(){
        return instance;
    }
    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
    private void initNet(){
        // Builds the graph once; every caller of getNetComponent shares this one component.
        netComponent = DaggerNetComponent.builder()
                .netModle(new NetModle())
                .build();
    }

    private void initCrash(){
        AppConfig.CRASH_DIR = CrashUtils.init(this);
    }

    //应用更新
    private void initAppUpdate(){
        // Each update check sends these default parameters, including the current version code and
        // the package name as AppKey. Requests are not made as GET and are not limited to Wi-Fi.
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)
                .isGet(false)
                .isAutoMode(false) //默认设置非自动模式，可根据具体使用配置
                .param("VersionCode", AppCacheUtils.getAppVersionCode())  //设置默认参数
                .param("rows", 1)
                .param("sort", "VersionCode Desc")
                .param("AppKey", getPackageName())
                .param("deviceSystem", "Android")
                .setOnUpdateFailureListener(new OnUpdateFailureListener(){
                    @Override
                    public void onFailure(UpdateError error) {
                        // Only failures with this code are written through CrashUtils; every other
                        // failure is dropped silently.
                        if(error.getCode() == 5100){
                            CrashUtils.writeException(error);
                        }
                    }
                })  //这个必须设置！实现网络请求功能。
                .setIUpdateHttpService(new OKHttpUpdateHttpService())
                .init(this);
    }

    private void setImagerViewerConfig(){
        ImageViewerConfig.INSTANCE.setImageLoader(new SimpleImageLoader(){
            @Override
            public void getImage(Context context, ImageView imageView, String url) {
                // The context passed in is ignored and the application context is used, so the
                // load is not tied to the caller's lifetime.
                ImageLoadUtils.load(DepinApplication.this.getApplicationContext(), imageView, url);
            }
        });
    }
    public NetComponent getNetComponent() {
        return netComponent;
    }
    public static DepinApplication get(Context context) {
        // The cast throws ClassCastException if the application context is not a DepinApplication.
        return (DepinApplication) context.getApplicationContext();
    }

}
