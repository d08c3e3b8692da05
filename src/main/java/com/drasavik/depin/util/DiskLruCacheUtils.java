/*
 * Keeps strings and Serializable objects on disk in a DiskLruCache under the "text" folder of the
 * app LRU cache directory, capped at 10 MB, and opens a fresh cache instance on every call. Text
 * is wrapped with an expiry time in epoch seconds and stored as JSON. Objects are Java-serialized,
 * optionally inside a CacheBean that carries an expiry. Readers compare the expiry with the
 * current epoch seconds and, once it has passed, clear the key by calling setTextCache(null, key).
 * Writing null or empty data also clears a key, and exceptions are printed and swallowed rather
 * than thrown.
 */
package com.drasavik.depin.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.CacheBean;
import com.drasavik.depin.golbal.AppCacheUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存工具类
 */

public class DiskLruCacheUtils {
    /**
     * 缓存工具版本号
     */
    private static int versionCode;
    /**
     * lrucache位置
     */
    private static String rootDiskCacheDir;
    /**
     * 文本缓存文件夹路径
     */
    private static File textCacheDir;

    static {
        // Resolves the version code passed to DiskLruCache.open on every open. It falls back to 1
        // if the package lookup throws, and stays 0 if the lookup returns null.
        try {
            rootDiskCacheDir = AppCacheUtils.FILE_APP_LRU_CACHE_DIRECTORY;
            PackageInfo packageInfo = DepinApplication.getInstance().getPackageManager().getPackageInfo(DepinApplication.getInstance().getPackageName(), 0);
            if (packageInfo != null)
                versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 1;
        }
        // Built once at class load as root + separator + "text". It is shared by all text and
        // object entries, so a text key and an object key with the same name overwrite each other.
        textCacheDir = new File(rootDiskCacheDir + File.separator + "text");
    }

    /**
     * 获取文本缓存工具
     *
     * @return
     */
    public static DiskLruCache getTextDiskLruCache() {
        // The folder is checked on every call, so it is recreated if it was deleted after class
        // load.
        if (!textCacheDir.exists()) {
            textCacheDir.mkdirs();
        }
        // 10 * 1024 * 1024 = 10,485,760 bytes. Each call returns a newly opened instance, which
        // the write paths close after committing.
        return getStringDiskLruCache(textCacheDir, 10 * 1024 * 1024);
    }

    /**
     * 设置文本缓存
     *
     * @param data
     * @param key
     */
    public static void setTextCache(String data, String key) {
        // -2 is the sentinel for the default lifetime of 4 hours.
        setTextCache(data, key, -2);
    }

    /**
     * 设置文本缓存，内容和过期时间以json保存
     *
     * @param data
     * @param key
     * @param timeout 缓存秒数，-2默认缓存4小时
     */
    public static void setTextCache(String data, String key, long timeout) {
        DiskLruCache diskLruCache = getTextDiskLruCache();
        try {
            if (!StringUtil.isEmpty(data)) {
                // Expiry is in seconds. With a clock of 1,700,000,000 s, -2 gives 1,700,000,000 +
                // 14,400 = 1,700,014,400, and a timeout of 60 gives 1,700,000,060. Any other
                // negative timeout yields a time that has already passed.
                long expiredTime = timeout == -2 ? System.currentTimeMillis() / 1000 + 3600 * 4 : System.currentTimeMillis() / 1000 + timeout;//默认缓存4小时
                LruCacheContentString nowData = new LruCacheContentString();
                nowData.setContext(data);
                nowData.setExpiredTime(expiredTime);
                // Only non-empty input is wrapped. Null or empty input reaches the editor
                // unchanged, which is how a key is cleared.
                data = JsonUtil.toJson(nowData);
            }// else-> 输入为空即清除指定key的缓存数据
            // Index 0 is the only value slot, because the cache is opened with a value count of 1.
            DiskLruCache.Editor editor = diskLruCache.edit(key);
            editor.set(0, data);
            editor.commit();
            // Closes the instance opened by getTextDiskLruCache above. It is reached only when the
            // commit succeeds.
            diskLruCache.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置带过期时间的对象缓存
     *
     * @param data
     * @param key
     */
    public static <T> void setObjectCacheWithTime(T data, String key) {
        setObjectCacheWithTime(data, key, -2);
    }

    /**
     * 设置带过期时间的对象缓存，内部使用cachebean
     *
     * @param data
     * @param key
     * @param timeout 缓存秒数，-2默认缓存4小时
     */
    public static <T> void setObjectCacheWithTime(T data, String key, long timeout) {
        // content stays null for null data, and setObjectCache then clears the key.
        CacheBean<T> content = null;
        if (data != null) {
            // Uses the same expiry rule as setTextCache: -2 means now plus 14,400 s, otherwise now
            // plus timeout seconds.
            long expiredTime = timeout == -2 ? System.currentTimeMillis() / 1000 + 3600 * 4 : System.currentTimeMillis() / 1000 + timeout;//默认缓存4小时
            content = new CacheBean<T>();
            content.setContext(data);
            content.setExpiredTime(expiredTime);
        }// else-> 输入为空即清除指定key的缓存数据
        setObjectCache(content, key);
    }

    /**
     * 设置对象缓存，直接序列化保存，不带过期时间
     *
     * @param data
     * @param key
     */
    public static <T extends Serializable> void setObjectCache(T data, String key) {
        DiskLruCache diskLruCache = getTextDiskLruCache();
        byte[] byteArray = null;
        DiskLruCache.Editor editor = null;
        try {
            // Serialization happens before the editor is opened. If it fails it returns null, and
            // the entry is committed with no bytes, just like a clear.
            if (data != null)// else-> 输入为空即清除指定key的缓存数据
                byteArray = serializable2ByteArrayOutputStream(data);
            editor = diskLruCache.edit(key);
            // The stream is opened even when byteArray is null, so the committed value is
            // zero-length in that case.
            OutputStream outputStream = editor.newOutputStream(0);
            if (byteArray != null)
                outputStream.write(byteArray);
            editor.commit();
            diskLruCache.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A write or commit that failed leaves no temporary file behind.
            if (editor != null)
                editor.abort();
        }
    }

    /**
     * 序列化数据
     *
     * @param serializable
     * @return
     */
    private static byte[] serializable2ByteArrayOutputStream(Serializable serializable) {
        // Returns the full ObjectOutputStream encoding of the object, or null if any step throws.
        if (serializable == null)
            return null;
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(serializable);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return byteArray;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取文本数据缓存
     * 内容无法解析时返回原始文本
     *
     * @param key
     * @return
     */
    public static String getTextCache(String key) {
        // Returns the stored content while it is unexpired. It returns null when the entry has
        // expired or parses to null. If reading or parsing throws, it returns whatever raw string
        // had been read by then.
        DiskLruCache diskLruCache = getTextDiskLruCache();
        String data = null;
        LruCacheContentString cacheContentString = null;

        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            data = snapshot.getString(0);
            // An empty stored value is a cleared key and is returned as is, without parsing.
            if (StringUtil.isEmpty(data)) {
                return data;
            }
            cacheContentString = JsonUtil.fromJson(data, LruCacheContentString.class);
            if (cacheContentString == null)
                return null;
            // The comparison is strict, so an entry whose expiry equals the current second is
            // still returned. An expired entry is cleared and the method falls through to return
            // null.
            if (cacheContentString.getExpiredTime() < System.currentTimeMillis() / 1000) {
                setTextCache(null, key);
            } else {
                return cacheContentString.getContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
        return null;
    }

    /**
     * 获取带过期时间的对象缓存
     *
     * @param key
     * @return
     */
    @Nullable
    public static <T extends Serializable> T getCacheBean(String key) {
        return getCacheBean(key, null);
    }

    /**
     * 获取带过期时间的对象缓存，过期则清除
     *
     * @param key
     * @return
     */
    @Nullable
    public static <T extends Serializable> T getCacheBean(String key, @Nullable T defaultValue) {
        // The key must hold a value written by setObjectCacheWithTime, because the result is used
        // as a CacheBean.
        CacheBean<T> cacheBean = getObjectCache(key, null);
        if (cacheBean == null) {
            return defaultValue;
        }
        // An expired bean is cleared and defaultValue is returned. For example, an expiry of 1,000
        // read at second 1,001 is cleared, while one read at second 1,000 is kept.
        if (cacheBean.getExpiredTime() < System.currentTimeMillis() / 1000) {
            setTextCache(null, key);
            return defaultValue;
        }
        return cacheBean.getContext();
    }

    /**
     * 获取对象缓存，不判定过期时间
     *
     * @param key
     * @return
     */
    @Nullable
    public static <T extends Serializable> T getObjectCache(String key) {
        return getObjectCache(key, null);
    }

    /**
     * 获取对象缓存，不判定过期时间
     *
     * @param key
     * @return
     */
    @Nullable
    public static <T extends Serializable> T getObjectCache(String key, @Nullable T defaultValue) {
        // Returns defaultValue when there is no snapshot, no stream, the object is null, or any
        // exception occurs. The cast to T is unchecked, so a type mismatch only appears where the
        // caller uses the result.
        DiskLruCache diskLruCache = getTextDiskLruCache();
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return defaultValue;
            }
            // The whole value is copied into memory before deserialization. An empty value from a
            // cleared key then makes the ObjectInputStream constructor throw, which leads to
            // defaultValue.
            byteArrayInputStream = inputStream2ByteArrayInputStream(snapshot.getInputStream(0));
            if (byteArrayInputStream == null) {
                return defaultValue;
            }
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            if (byteArrayInputStream != null) {
                Object readObject = objectInputStream.readObject();
                if (readObject == null) {
                    // A stored null object is treated as garbage: the key is cleared and the
                    // default is returned.
                    setTextCache(null, key);
                    return defaultValue;
                } else {
                    return (T) readObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return defaultValue;
    }

    /**
     * 把输入流读入内存，转换成ByteArrayInputStream
     *
     * @param obj
     * @return
     */
    private static ByteArrayInputStream inputStream2ByteArrayInputStream(InputStream obj) {
        if (obj == null)
            return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Reads at most 100 bytes per pass into the 1024-byte buffer. The loop stops when read
            // returns 0 or -1.
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = obj.read(b, 0, 100)) > 0) {
                bos.write(b, 0, len);
            }
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bos.toByteArray());
            return byteArrayInputStream;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取磁盘缓存对象
     *
     * @param cacheDirName 缓存文件夹名
     * @return
     */
    public static DiskLruCache getStringDiskLruCache(String cacheDirName, int maxSize) {
        // Creates the folder if needed before opening the cache on it.
        File diskCacheDir = getDiskCacheDir(cacheDirName);
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        return getStringDiskLruCache(diskCacheDir, maxSize);
    }

    /**
     * 获取磁盘缓存对象
     *
     * @param diskCacheDir 缓存文件夹
     * @return
     */
    public static DiskLruCache getStringDiskLruCache(File diskCacheDir, int maxSize) {
        DiskLruCache diskLruCache = null;
        try {
            // Opened with one value per key. On IOException this returns null.
            diskLruCache = DiskLruCache.open(diskCacheDir, versionCode, 1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return diskLruCache;
    }

    /**
     * 获取磁盘缓存文件夹
     *
     * @param cacheDirName 缓存文件夹名
     * @return
     */
    public static File getDiskCacheDir(String cacheDirName) {
        // The name is appended straight onto the root path with no separator added.
        File diskCacheDir = new File(rootDiskCacheDir + cacheDirName);
        return diskCacheDir;
    }


    /**
     * A non-generic String subclass, so JsonUtil.fromJson can be given a concrete class that
     * deserializes the content as a String.
     */
    static class LruCacheContentString extends CacheBean<String> {

    }
}
