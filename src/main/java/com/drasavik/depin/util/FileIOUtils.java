/*
 * File read and write helpers that catch I/O errors and report them as null, false or "" instead
 * of throwing. The writers create the parent folder first and overwrite any existing file. Every
 * stream opened here is closed in a finally block through closeQuietly. readFile2String is built
 * on readFile2BytesByStream, and getFileMD5ToString feeds the file through MD5 in chunks and
 * formats the digest with EncryptUtils.bytes2HexString.
 */
package com.drasavik.depin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 文件读写工具。Methods return null (or do nothing) on I/O errors; parent folders are created
 * when writing.
 */
public class FileIOUtils {

    /**
     * 读取文件内容（UTF-8）
     */
    public static String readFile2String(File file) {
        // Null here covers a missing file, a folder path and a read error alike.
        byte[] bytes = readFile2BytesByStream(file);
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 读取文件为字节数组
     */
    public static byte[] readFile2BytesByStream(File file) {
        // Folders and paths that do not exist give null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // The whole file is held in memory, so its size is limited by the heap.
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * 字节数组写入文件（覆盖），返回写好的文件
     */
    public static File writeFileFromBytes(String filePath, byte[] bytes) {
        if (filePath == null || bytes == null) {
            return null;
        }
        File file = new File(filePath);
        OutputStream os = null;
        try {
            // A failed mkdirs is not reported here. The FileOutputStream that follows then throws
            // FileNotFoundException, an IOException, and the method returns null.
            createParent(file);
            os = new FileOutputStream(file);
            os.write(bytes);
            // Closing happens in the finally block after the return value is set; a close error is
            // only printed.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(os);
        }
    }

    /**
     * 输入流写入文件（覆盖）；流读完后关闭
     */
    public static boolean writeFileFromIS(File file, InputStream is) {
        if (file == null || is == null) {
            return false;
        }
        OutputStream os = null;
        try {
            createParent(file);
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The caller's input stream is closed too, whether the copy succeeds or fails.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * 图片写入文件（质量100），返回写好的文件
     */
    public static File writeFileFromBitmap(String filePath, Bitmap bitmap, Bitmap.CompressFormat format) {
        if (filePath == null || bitmap == null) {
            return null;
        }
        File file = new File(filePath);
        OutputStream os = null;
        try {
            createParent(file);
            os = new FileOutputStream(file);
            // Quality 100 is the top setting; lossless formats such as PNG ignore it.
            bitmap.compress(format, 100, os);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(os);
        }
    }

    /**
     * 读取图片文件
     */
    public static Bitmap getBitmap(File file) {
        if (file == null) {
            return null;
        }
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 文件内容的MD5，大写十六进制
     */
    public static String getFileMD5ToString(File file) {
        if (file == null || !file.isFile()) {
            // A missing file gives the same "" as a failed read.
            return "";
        }
        InputStream is = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                // The file is hashed in 8 KB chunks, so it never has to fit in memory.
                md5.update(buffer, 0, len);
            }
            return EncryptUtils.bytes2HexString(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(is);
        }
    }

    private static void createParent(File file) {
        File parent = file.getParentFile();
        // The mkdirs result is ignored; callers find out when the stream fails to open.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Takes null so it can be called from finally blocks whose stream was never opened.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
