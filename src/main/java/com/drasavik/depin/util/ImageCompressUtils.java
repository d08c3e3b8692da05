/*
 * Compresses a photo, given as a Uri or a File, with the Luban library and writes the output to
 * the app image cache directory. Results are delivered asynchronously to the caller's
 * OnCompressListener once launch() runs. The methods differ only in the size passed to ignoreBy,
 * which is 40, 160 or 200 for profile, product and shop images, or a size the caller chooses.
 * Every method installs the same filter, which skips compression for empty paths and GIF files.
 */
package com.drasavik.depin.util;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.drasavik.depin.golbal.AppCacheUtils;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressUtils {

    /**
     * The threshold here is the smallest of the fixed ones, so profile photos are compressed most
     * often.
     */
    public static void compressProfile(@NonNull Uri photoUri, Activity activity, OnCompressListener onCompressListener) {
        Luban.with(activity)
                .load(photoUri)
                .ignoreBy(40)
                .setTargetDir(AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning false tells Luban not to compress the file. The ".gif" test is
                        // case-insensitive, so "A.GIF" is skipped as well.
                        if (StringUtil.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
                            return false;
                        return true;
                    }
                })
                .setCompressListener(onCompressListener)
                .launch();
    }

    /**
     * Uses a threshold of 160 for product photos, so a 150-unit image is left as it is and a
     * 170-unit one is compressed.
     */
    public static void compressProduct(@NonNull Uri photoUri, Activity activity, OnCompressListener onCompressListener) {
        Luban.with(activity)
                .load(photoUri)
                .ignoreBy(160)
                .setTargetDir(AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        if (StringUtil.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
                            return false;
                        return true;
                    }
                })
                .setCompressListener(onCompressListener)
                .launch();
    }

    /**
     * Uses a threshold of 200 for shop photos, the largest of the fixed thresholds.
     */
    public static void compressShop(@NonNull Uri photoUri, Activity activity, OnCompressListener onCompressListener) {
        Luban.with(activity)
                .load(photoUri)
                .ignoreBy(200)
                .setTargetDir(AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        if (StringUtil.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
                            return false;
                        return true;
                    }
                })
                .setCompressListener(onCompressListener)
                .launch();
    }

    /**
     * maxSize goes straight to ignoreBy, in the same units as the fixed thresholds above.
     */
    public static void compress(@NonNull Uri photoUri, int maxSize, Activity activity, OnCompressListener onCompressListener) {
        Luban.with(activity)
                .load(photoUri)
                .ignoreBy(maxSize)
                .setTargetDir(AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        if (StringUtil.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
                            return false;
                        return true;
                    }
                })
                .setCompressListener(onCompressListener)
                .launch();
    }

    /**
     * Works like the Uri overload, but loads from a File.
     */
    public static void compress(@NonNull File file, int maxSize, Activity activity, OnCompressListener onCompressListener) {
        Luban.with(activity)
                .load(file)
                .ignoreBy(maxSize)
                .setTargetDir(AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        if (StringUtil.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
                            return false;
                        return true;
                    }
                })
                .setCompressListener(onCompressListener)
                .launch();
    }
}
