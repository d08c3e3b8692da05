/*
 * Starts the UCrop crop screen for an image URI and returns the cache file it will write to. The
 * preset methods only choose an aspect ratio, an output size cap and UCrop options, then pass them
 * to the last startUCrop overload. That overload picks a file extension, makes a timestamp-named
 * file in the image cache folder and launches the crop screen. The cropped result arrives later
 * through the Activity result for the given request code.
 */
package com.drasavik.depin.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.drasavik.depin.golbal.AppCacheUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;

public class ImageCropUtils {

    /**
     * Logo crops use these as both the aspect ratio pair (so 1:1) and the maximum output size in
     * pixels.
     */
    final static int LogoMaxWidth = 480;
    final static int LogoMaxHeight = 480;
    /**
     * Passed to UCrop as the maximum zoom factor of the crop view unless a caller supplies its own
     * options.
     */
    final static int defaultScaleMultiplier = 10;
    /**
     * Shop images are cropped to a fixed 4:3 ratio.
     */
    static float shopAspectRatioX = 4;
    static float shopAspectRatioY = 3;


    /**
     * A 1000:1000 ratio is a square crop, and the same numbers cap the output at 1000 by 1000
     * pixels.
     */
    public static File startUCropProduct(Activity context, Uri uri, int requestCode) {
        return startUCrop(context, uri, requestCode, 1000, 1000, 1000, 1000, defaultScaleMultiplier);
    }

    public static File startUCropShop(Activity context, Uri uri, int requestCode) {
        return startUCrop(context, uri, requestCode, shopAspectRatioX, shopAspectRatioY, 1000, 1000, defaultScaleMultiplier);
    }

    public static File startUCropLogo(Activity context, Uri uri, int requestCode) {
        return startUCrop(context, uri, requestCode, LogoMaxWidth, LogoMaxHeight, LogoMaxWidth, LogoMaxHeight, defaultScaleMultiplier);
    }


    /**
     * Search crops allow a free-form crop rectangle, with three ratio presets of which index 0
     * (1:1) starts selected.
     */
    public static File startUCropSearch(Activity context, Uri uri, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setMaxScaleMultiplier(defaultScaleMultiplier);
        options.setAspectRatioOptions(0,
                new AspectRatio("1:1", 1, 1),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("9:16", 9, 16));
        // Passing true makes UCrop start from the source image's own ratio, so the 600:600 pair
        // mainly acts as the output size cap here.
        return startUCrop(context, uri, requestCode, 600, 600, 600, 600, true, options);
    }

    /**
     * Zero width and height skip the size cap, so this gives a square crop at whatever resolution
     * the user selects.
     */
    public static File startUCrop(Activity context, Uri uri, int requestCode) {
        return startUCrop(context, uri, requestCode, 1, 1, 0, 0, defaultScaleMultiplier);
    }

    public static File startUCrop(Activity context, Uri uri, int requestCode, float aspectRatioX, float aspectRatioY) {
        return startUCrop(context, uri, requestCode, aspectRatioX, aspectRatioY, 0, 0, defaultScaleMultiplier);
    }

    public static File startUCrop(Activity context, Uri uri, int requestCode, int maxWidth, int maxHeight) {
        return startUCrop(context, uri, requestCode, 1, 1, maxWidth, maxHeight, defaultScaleMultiplier);
    }

    /**
     * Builds options that lock the crop box to the given ratio (free-style cropping off) with the
     * given zoom limit.
     */
    public static File startUCrop(Activity context, Uri uri, int requestCode, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight, int aMaxScaleMultiplier) {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setMaxScaleMultiplier(aMaxScaleMultiplier);
        return startUCrop(context, uri, requestCode, aspectRatioX, aspectRatioY, maxWidth, maxHeight, false, options);
    }

    /**
     * Null options are replaced by fixed-ratio defaults. The returned file is only a target path
     * until the crop screen finishes and writes to it.
     */
    public static File startUCrop(Activity context, Uri uri, int requestCode, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight, boolean useSourceImageAspectRatio, UCrop.Options options) {

        File filePath = new File(AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY);
        if (!filePath.exists())
            filePath.mkdirs();


        // The first choice for the extension is the MIME type the content resolver reports for the
        // URI.
        String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (!StringUtil.isEmpty(suffix))
            suffix = "." + suffix;

        // If no extension was found, the file at the URI path is read for its bounds only, so no
        // pixel data is loaded, just to learn its MIME type.
        if (StringUtil.isEmpty(suffix)) {
            String uriPath = uri.getPath();
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            option.inSampleSize = 100;
            option.inPurgeable = true;
            option.inInputShareable = true;
            BitmapFactory.decodeFile(uriPath, option);

            // substring(6) drops the first six characters of the MIME type, so image/png becomes
            // .png; the length check keeps at least one character after them.
            if (!StringUtil.isEmpty(option.outMimeType)
                    && option.outMimeType.length() > 6)
                suffix = "." + option.outMimeType.substring(6, option.outMimeType.length());
            else {
                // Otherwise the path's own extension is used, but only if the last dot comes after
                // the last slash, so a dot in a folder name such as /a.b/photo is ignored.
                int i = uriPath.lastIndexOf(".");
                if (i != -1 && i > uriPath.lastIndexOf("/"))
                    suffix = uriPath.substring(i);
            }
        }

        if (StringUtil.isEmpty(suffix))
            suffix = ".jpg";


        // Names the file by the current time in milliseconds, so two crops started in the same
        // millisecond would share a name.
        File cacheFile = new File(filePath, System.currentTimeMillis() + suffix);
        Uri destinationUri = Uri.fromFile(cacheFile);
        UCrop uCrop = UCrop.of(uri, destinationUri);

        if (options == null) {

            options = new UCrop.Options();
            options.setFreeStyleCropEnabled(false);
            options.setMaxScaleMultiplier(defaultScaleMultiplier);

        }

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // The output is encoded as JPEG whatever suffix the file name carries.
        options.setCompressionFormat(format);
        // gesture modes for the scale, rotate and aspect ratio tabs
        options.setAllowedGestures(1, 2, 3);
        uCrop = uCrop.withOptions(options).withAspectRatio(aspectRatioX, aspectRatioY);

        // Both values zero means no cap. If only one is zero, both are still passed to UCrop.
        if (maxWidth != 0 || maxHeight != 0)
            uCrop = uCrop.withMaxResultSize(maxWidth, maxHeight);

        if (useSourceImageAspectRatio)
            uCrop = uCrop.useSourceImageAspectRatio();

        uCrop.start(context, requestCode);

        // Returned right away, before the user has cropped anything. Callers keep it and read it
        // once the result for requestCode comes back.
        return cacheFile;

    }


}
