/*
 * Builds the app's HTTP stack for Dagger: a singleton OkHttpClient with a disk cache, timeouts and
 * interceptors, a Retrofit over it, and the ApiService created from that Retrofit.
 * HttpRequestInterceptor adds device fields, plus token and clientId for a logged-in user. For
 * form and multipart POSTs they go into the body, and for everything else into the URL query.
 * Offline non-POST requests are switched to cache-only, and CommonNoNetCache rewrites server
 * responses so the cache keeps them for that case.
 */
package com.drasavik.depin.di.modules;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.bean.ResonseBase;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.api.StringConverterFactory;
import com.drasavik.depin.model.uitl.ApiExceptionEngine;
import com.drasavik.depin.model.uitl.EntityUtils;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.util.DeviceUtils;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetModle {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json:charset=utf-8");
    //平台
    static final String deviceModel = Build.BRAND + ";" + Build.MODEL;
    /**
     * Falls back to "Android " alone when the release is null. Together with deviceModel above,
     * where brand X and model Y give "X;Y", both are fixed at class load and sent on every
     * request.
     */
    static final String deviceSystem = "Android " + (Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "");

    static Gson gson = new Gson();
    /**
     * These are instance fields, so the Cache is created when the module object is constructed;
     * entries live in "responses" under the external cache directory.
     */
    File httpCacheDirectory = new File(DepinApplication.getInstance().getExternalCacheDir(), "responses");
    /**
     * That is 104,857,600 bytes; past this size OkHttp evicts the least recently used entries.
     */
    int cacheSize = 100 * 1024 * 1024; // 100 MiB
    Cache cache = new Cache(httpCacheDirectory, cacheSize);


    /**
     * Application interceptors run in the order they are added, so logging sees the request
     * already rewritten. The network interceptor sits between the cache and the server, so the
     * headers it sets are the ones the cache stores.
     */
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        //Log拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing; raising the level is the switch for seeing traffic.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        CommonNoNetCache commonNoNetCache = new CommonNoNetCache();
        HttpRequestInterceptor requestInterceptor = new HttpRequestInterceptor();

        return new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(requestInterceptor)
                .addInterceptor(interceptor)
                .addNetworkInterceptor(commonNoNetCache)
                .build();

    }

    /**
     * The depin.server system property, when set, overrides the default base URL. Retrofit tries
     * converter factories in the order they are added, so StringConverterFactory gets first pick
     * of each type and Gson handles what it declines.
     */
    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("depin.server", "https://api.service.example:1000"))
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(EntityUtils.gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    /**
     * Every ApiService call shares the singleton client, its interceptors and its cache.
     */
    @Provides
    @Singleton
    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    /**
     * OkHttp requests are immutable, so each branch builds a new one. A FormBody POST gets the
     * fields added to the form, and a MultipartBody POST gets extra parts. Any other POST, say a
     * JSON body, keeps its body and gets the fields in the query. Every non-POST gets the query
     * fields plus offline cache handling.
     */
    static class HttpRequestInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {

            Request requestt = chain.request();
            Request request = null;
            HttpUrl.Builder httpUrlBuilder = null;
            // POST 请求把公共参数追加到请求体，其他请求追加到URL
            if ("POST".equalsIgnoreCase(requestt.method())) {
                boolean isHasToken = false;
                if (requestt.body() instanceof FormBody) {
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    FormBody formBody = (FormBody) requestt.body();
                    int len = formBody.size();
                    for (int i = 0; i < len; i++) {
                        bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                        if ("token".equals(formBody.encodedName(i))) {
                            isHasToken = true;
                        }
                    }
                    // If the form already holds a field named token, addFormBody adds no second
                    // one; the device fields and clientId are appended whether or not they are
                    // already present.
                    addFormBody(bodyBuilder, isHasToken);
                    //重新build
                    RequestBody newRequestBody = bodyBuilder.build();
                    //创建新的请求
                    request = requestt.newBuilder().post(newRequestBody).build();
                } else if (requestt.body() instanceof MultipartBody) {
                    // The old parts are copied in order into a new multipart/form-data builder,
                    // and the shared fields follow as text parts.
                    MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                    bodyBuilder.setType(MultipartBody.FORM);
                    MultipartBody oldReqBody = (MultipartBody) requestt.body();
                    for (int i = 0, size = oldReqBody.size(); i < size; i++) {

                        bodyBuilder.addPart(oldReqBody.part(i));
                    }

                    addFormDataPart(bodyBuilder);

                    //创建新的请求
                    request = requestt.newBuilder().post(bodyBuilder.build()).build();
                } else {
                    // Other body types can't be edited field by field, so the fields go into the
                    // URL and the body is sent unchanged.
                    httpUrlBuilder = addHttpUrlParams(requestt.url());
                    HttpUrl httpUrl = httpUrlBuilder.build();
                    request = requestt.newBuilder().url(httpUrl).method(requestt.method(), requestt.body()).build();
                }
            } else {
                //追加URL
                httpUrlBuilder = addHttpUrlParams(requestt.url());
                HttpUrl httpUrl = httpUrlBuilder.build();

                Request.Builder builder = requestt.newBuilder().url(httpUrl);

                if (!isConnected(DepinApplication.getInstance().getApplicationContext())) {
                    // Offline, onlyIfCached forbids a network call and maxStale accepts a cached
                    // copy up to 28,800 s (8 hours) past its freshness. With no usable entry,
                    // OkHttp returns a 504 response without contacting the server.
                    CacheControl cacheControl = new CacheControl.Builder().onlyIfCached()
                            .maxStale(28800, TimeUnit.SECONDS).build();
                    // API_ERROR_NETWORK holds the earliest time the next no-network toast may
                    // appear; each toast pushes it 10 s ahead. This runs on a worker thread, so the
                    // toast is shown from the main thread.
                    if (System.currentTimeMillis() > ApiExceptionEngine.API_ERROR_NETWORK) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DepinApplication.getInstance().getApplicationContext(),
                                        R.string.exceptionNoNetwork, Toast.LENGTH_LONG).show();
                            }
                        });
                        ApiExceptionEngine.API_ERROR_NETWORK = System.currentTimeMillis() + 10000L;
                    }

                    // With max-age=1 from CommonNoNetCache, a copy fetched at time T is fresh
                    // until T+1 s and usable offline until about T+28,801 s.
                    builder = builder.cacheControl(cacheControl);
                }
                request = builder.build();
            }

            if (request != null)
                requestt = request;

            okhttp3.Response response = chain.proceed(requestt);
            return response;
        }
    }

    /**
     * Returns the unfinished builder for the caller to build. Parameters are appended, not
     * replaced, so a URL already carrying v=1 ends up with both v=1 and v=2.
     */
    private static HttpUrl.Builder addHttpUrlParams(HttpUrl url) {
        HttpUrl.Builder httpUrlBuilder = url.newBuilder()
                .addQueryParameter("deviceSystem", deviceSystem)
                .addQueryParameter("deviceModel", deviceModel)
                .addQueryParameter("deviceUUID", DeviceUtils.getDeviceId())
                .addQueryParameter("errMsgType", "1")
                .addQueryParameter("v", "2")
        ;

        // token and clientId, each added only when non-null, are left off the key-fetch request.
        // This test compares the end of the whole URL text, query included.
        if (LoginUser.isNotNull() && !url.url().toString().endsWith("/SysUser/GetKey")) {
            if (LoginUser.getUser().getToken() != null) {
                httpUrlBuilder.addQueryParameter("token", LoginUser.getUser().getToken());
            }
            if (LoginUser.getUser().getClientId() != null) {
                httpUrlBuilder.addQueryParameter("clientId", LoginUser.getUser().getClientId());
            }
        }

        return httpUrlBuilder;
    }

    /**
     * 追加Body
     *
     * @param bodyBuilder
     */
    private static void addFormBody(FormBody.Builder bodyBuilder, boolean isHasToken) {
        // A null builder is a no-op. add encodes the values itself, unlike the caller's addEncoded
        // copies, and here no endpoint is exempt from receiving token.
        if (bodyBuilder == null) {
            return;
        }

        bodyBuilder
                .add("deviceSystem", deviceSystem)
                .add("deviceModel", deviceModel)
                .add("deviceUUID", DeviceUtils.getDeviceId())
                .add("errMsgType", "1")
                .add("v", "2");
        if (LoginUser.isNotNull()) {
            if (!isHasToken && LoginUser.getUser().getToken() != null) {
                bodyBuilder.add("token", LoginUser.getUser().getToken());
            }
            if (LoginUser.getUser().getClientId() != null) {
                bodyBuilder.add("clientId", LoginUser.getUser().getClientId());
            }
        }
    }

    static class CommonNoNetCache implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder().removeHeader("Pragma").
                    removeHeader("Cache-Control").
                    header("Cache-Control", "public,max-age=1").build();
        }
    }

    /**
     * A null builder is a no-op. token and clientId go in only when non-null, with no check for a
     * token part already in the body.
     */
    private static void addFormDataPart(MultipartBody.Builder builder) {
        if (builder == null) {
            return;
        }

        builder.addFormDataPart("deviceSystem", deviceSystem)
                .addFormDataPart("deviceModel", deviceModel)
                .addFormDataPart("deviceUUID", DeviceUtils.getDeviceId())
                .addFormDataPart("errMsgType", "1")
                .addFormDataPart("v", "2");
        if (LoginUser.isNotNull()) {
            if (LoginUser.getUser().getToken() != null) {
                builder.addFormDataPart("token", LoginUser.getUser().getToken());
            }
            if (LoginUser.getUser().getClientId() != null) {
                builder.addFormDataPart("clientId", LoginUser.getUser().getClientId());
            }
        }
    }

    /**
     * 返回结果拦截验证登陆
     *
     * @param response
     */
    private static void CheckAuthentication(okhttp3.Response response) {
        try {
            okhttp3.ResponseBody responseBody = response.body();
            // 验证有内容时做处理
            if (responseBody.contentLength() != 0) {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = AppConfig.UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(AppConfig.UTF8);
                }
                String bodyString = buffer.clone().readString(charset);
                ResonseBase resonseBase = gson.fromJson(bodyString, ResonseBase.class);
                if (!resonseBase.getSuccess() && "300".equals(resonseBase.getCode())) {
                    // 需要重新登录
                    LoginUser.setUser(null);

                    Intent loginIntent = new Intent(DepinApplication.getInstance(), UserLoginActivity.class);
                    DepinApplication.getInstance().startActivity(loginIntent);

                }
            }


        } catch (Exception e) {

        }
    }

    /***
     * 获取当前的网络状态 ，true为网络连接成功，否则网路连接失败
     *
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {

        boolean isconnect = false;

        // No active network (null) counts as disconnected, and so does a network that exists but
        // is not yet connected.
        NetworkInfo activeNetInfo = getActiveNetworkInfo(context);

        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            isconnect = true;
        }

        return isconnect;

    }

    /***
     * 获取当前可用的网络连接
     *
     * @return
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();

        return info;

    }
}
