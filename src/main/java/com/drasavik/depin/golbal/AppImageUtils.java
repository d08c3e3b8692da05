/*
 * Turns relative image paths into absolute URLs by prefixing AppConfig.IMAGE_URL. getSmallFullUrl
 * first inserts "_s" before the last dot to pick a small variant, and both methods return null or
 * empty input unchanged.
 */
package com.drasavik.depin.golbal;

import com.drasavik.depin.util.StringUtil;

public class AppImageUtils {
    public static String getSmallFullUrl(String path){
        String sPath = path;

        if (StringUtil.isEmpty(sPath)){
            return sPath;
        }

        int index = sPath.lastIndexOf('.');
        // For example, "a/b.jpg" becomes "a/b_s.jpg"; when there is no dot, or only one at index
        // 0, the name is left as is.
        if(index>0){
            sPath = new StringBuilder(sPath).replace(index, index+1, "_s.").toString();
        }
        sPath = AppConfig.IMAGE_URL+ sPath;

        return sPath;
    }

    public static String getFullUrl(String path){
        String sPath = path;

        if (StringUtil.isEmpty(sPath)){
            return sPath;
        }

        sPath = AppConfig.IMAGE_URL+ sPath;
        return sPath;
    }
}
