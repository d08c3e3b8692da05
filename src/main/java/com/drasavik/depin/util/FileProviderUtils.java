package com.drasavik.depin.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件转 content:// Uri。Uses the app's FileProvider declared in the manifest with authority
 * "<package>.fileprovider" and the paths in res/xml/file_paths.xml.
 */
public class FileProviderUtils {

    public static Uri getImageContentUri(Context context, String path) {
        return getImageContentUri(context, new File(path));
    }

    public static Uri getImageContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
