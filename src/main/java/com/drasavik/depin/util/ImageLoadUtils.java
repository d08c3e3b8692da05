/*
 * Thin wrappers over Glide that start a request tied to the given context and load a URL, Uri,
 * file or resource into an ImageView. One overload also sets a placeholder.
 */
package com.drasavik.depin.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImageLoadUtils {

    /**
     * Returns Glide's RequestManager for callers who build their own request. The request follows
     * the lifecycle of the given context.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).into(imageView);
    }

    public static void load(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void load(Context context, ImageView imageView, Integer resId) {
        // A plain int argument reaches this overload by boxing, since no other three-argument
        // overload accepts an int.
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载网络图片，加载中和失败时显示 placeholder
     */
    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder))
                .into(imageView);
    }
}
