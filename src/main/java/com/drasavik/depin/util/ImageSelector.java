package com.drasavik.depin.util;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Opens the image picker for one photo. The result comes back to the activity's onActivityResult
 * under REQUEST_CODE (1), read with Matisse.obtainResult / obtainPathResult.
 */
public class ImageSelector {

    public static final int REQUEST_CODE = 1;

    /**
     * 选择头像、店铺或商品图片
     */
    public static void selectProfilePhoto(Activity activity) {
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(1).forResult(REQUEST_CODE);
    }

    /**
     * 选择用于搜索的图片
     */
    public static void selectSearchPhoto(Activity activity) {
        Matisse.from(activity).choose(MimeType.ofImage()).maxSelectable(1).forResult(REQUEST_CODE);
    }
}
