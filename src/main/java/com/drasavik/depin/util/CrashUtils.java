/*
 * Records throwables as separate text files in a crash folder under the app's root directory. init
 * must run first: it keeps the application context and the folder path in static fields, and
 * writeException returns without writing while the path is still null.
 * writeExceptionWithPermission checks the storage permission on the kept context before it calls
 * writeException. Each file starts with the time, the app version and the device, followed by the
 * stack trace.
 */
package com.drasavik.depin.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.drasavik.depin.golbal.AppCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 异常日志：每个异常写成崩溃目录下的一个文本文件，MainPresenter.uploadCrash 读出后上传并删除。
 */
public class CrashUtils {

    /**
     * The application context is kept, not the caller's, so this static field does not hold an
     * activity. It stays null until init, and writeExceptionWithPermission writes nothing until
     * then.
     */
    private static Context context;
    private static String crashDir;

    /**
     * 初始化，创建并返回崩溃日志目录（以分隔符结尾）
     */
    public static String init(Context ctx) {
        context = ctx.getApplicationContext();
        crashDir = AppCacheUtils.FILE_APP_ROOT_DIRECTORY + "crash" + File.separator;
        File dir = new File(crashDir);
        if (!dir.exists()) {
            // The mkdirs result is ignored. If the folder cannot be made, the failure shows up
            // later as a write error, which writeException catches.
            dir.mkdirs();
        }
        return crashDir;
    }

    /**
     * 写入异常日志。Errors while writing are ignored; nothing is written before init.
     */
    public static void writeException(Throwable ex) {
        if (crashDir == null || ex == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File dir = new File(crashDir);
            // The folder is made again here in case it was removed after init.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println("time: " + time);
            pw.println("app: " + AppCacheUtils.getAppVersionName() + " (" + AppCacheUtils.getAppVersionCode() + ")");
            pw.println("device: " + Build.BRAND + ";" + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            ex.printStackTrace(pw);
            pw.flush();
            // The millisecond time plus the first 8 characters of a random UUID gives two crashes
            // in the same millisecond different names.
            File file = new File(dir, "crash-" + System.currentTimeMillis() + "-"
                    + UUID.randomUUID().toString().substring(0, 8) + ".log");
            out = new FileOutputStream(file);
            out.write(sw.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed only if it was opened. A close error is printed, not thrown.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 有存储权限时才写入异常日志（崩溃目录在外部存储上）
     */
    public static void writeExceptionWithPermission(Throwable ex) {
        if (context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            writeException(ex);
        }
    }
}
