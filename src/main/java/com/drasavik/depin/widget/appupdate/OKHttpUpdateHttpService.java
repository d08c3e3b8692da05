/*
 * Connects XUpdate's IUpdateHttpService to OkHttp. asyncGet puts each parameter into the query
 * string and asyncPost sends them as a form body, and both pass the built request to enqueue.
 * enqueue runs the call on OkHttp's own threads and reports the result to the XUpdate callback as
 * onSuccess with the body text or as onError.
 */
package com.drasavik.depin.widget.appupdate;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @des 应用更新的网络请求（XUpdate 通过它访问更新地址）
 * Uses its own OkHttpClient, so the app's common parameters and token are not added.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    private final OkHttpClient client;

    public OKHttpUpdateHttpService() {
        client = new OkHttpClient();
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any
        // request is made. Values go through String.valueOf, so a null value is sent as the text
        // "null".
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(urlBuilder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // isSuccessful covers status codes 200 to 299. Any other status reaches
                    // onError as an IOException that carries the code and message, for example
                    // "HTTP 404 Not Found".
                    if (response.isSuccessful()) {
                        callBack.onSuccess(response.body().string());
                    } else {
                        callBack.onError(new IOException("HTTP " + response.code() + " " + response.message()));
                    }
                } catch (IOException e) {
                    callBack.onError(e);
                } finally {
                    // The response is closed on every branch, including after a failed body read,
                    // so its connection is released.
                    response.close();
                }
            }
        });
    }
}
