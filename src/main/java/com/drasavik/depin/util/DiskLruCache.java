/*
 * Disk cache that stores each entry as valueCount files named key.index in one folder, using each
 * file's modification time as its last-used mark. open compares cache.version with
 * "appVersion,valueCount" and deletes every plain file when they differ. get reads all values into
 * a Snapshot and touches their times. edit returns an Editor that writes each value to a temp
 * file; commit renames the temp files over the targets and then trims the folder. get, edit,
 * trimToSize, commit and abort all lock on the cache instance.
 */
package com.drasavik.depin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 简单的磁盘LRU缓存：每个条目的每个值存为目录下的一个文件（key.index）。
 * A write goes to a temporary file and replaces the entry on commit. Reading an entry marks it as
 * recently used (file time); after a commit the least recently used entries are removed while the
 * directory is larger than maxSize. A file "cache.version" keeps appVersion and valueCount; when
 * they change, the old entries are dropped.
 */
public final class DiskLruCache {

    /**
     * trimToSize never evicts this file, but its length still counts toward the total size.
     */
    private static final String VERSION_FILE = "cache.version";
    /**
     * Files with this suffix are edits in progress. trimToSize skips them but counts their length.
     */
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final int valueCount;
    /**
     * Byte limit checked against the total length of every file in the folder, including the
     * version file and temp files.
     */
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * 打开（必要时创建）缓存目录
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create cache directory " + directory);
        }
        // For example, app version 3 with 2 values gives "3,2". Changing either number wipes the
        // old entries at the next open.
        String version = appVersion + "," + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        String stored = versionFile.exists() ? new String(readAll(new FileInputStream(versionFile)), "UTF-8") : null;
        if (!version.equals(stored)) {
            // Only plain files are deleted, including the old version file; subfolders are left
            // alone.
            File[] files = directory.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    }
                }
            }
            FileOutputStream out = new FileOutputStream(versionFile);
            try {
                out.write(version.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    /**
     * 读取条目；条目不存在（或不完整）时返回 null。The values are read into memory, so the snapshot
     * holds no open files.
     */
    public synchronized Snapshot get(String key) throws IOException {
        // If any one value file is missing, the result is null, so an entry counts only when all
        // valueCount files exist.
        byte[][] values = new byte[valueCount][];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            if (!file.isFile()) {
                return null;
            }
            values[i] = readAll(new FileInputStream(file));
            // Touching the time marks the entry as recently used for trimToSize. The result of
            // setLastModified is ignored.
            file.setLastModified(now);
        }
        return new Snapshot(values);
    }

    /**
     * 开始写条目；commit 后生效。Values not written keep their old content (empty for a new entry).
     */
    public synchronized Editor edit(String key) throws IOException {
        return new Editor(key);
    }

    /**
     * Every write is finished at commit, so closing releases nothing.
     */
    public synchronized void close() throws IOException {
    }

    /**
     * The key goes into the file name as it is, followed by a dot and the value index.
     */
    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /**
     * Adds up all file lengths, sorts the files oldest first and deletes whole entries until the
     * total is no more than maxSize.
     */
    private synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        if (size <= maxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size <= maxSize) {
                break;
            }
            String name = f.getName();
            if (VERSION_FILE.equals(name) || name.endsWith(TMP_SUFFIX)) {
                continue;
            }
            // The key is the name up to its last dot, so "abc.1" gives "abc" and all of that
            // entry's files are deleted together. Later files of the same entry then fail to
            // delete and subtract nothing.
            String key = name.substring(0, name.lastIndexOf('.'));
            for (int i = 0; i < valueCount; i++) {
                File valueFile = valueFile(key, i);
                // The length is read before the delete, and it is subtracted only when the delete
                // succeeds.
                long length = valueFile.length();
                if (valueFile.delete()) {
                    size -= length;
                }
            }
        }
    }

    /**
     * The stream is closed whether the read finishes or throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * 条目的一次快照
     */
    public final class Snapshot {
        private final byte[][] values;

        private Snapshot(byte[][] values) {
            this.values = values;
        }

        public String getString(int index) throws IOException {
            return new String(values[index], "UTF-8");
        }

        public InputStream getInputStream(int index) {
            return new ByteArrayInputStream(values[index]);
        }
    }

    /**
     * 条目的编辑器
     */
    public final class Editor {
        private final String key;
        /**
         * Both arrays are sized once from the cache's valueCount and hold one slot per value
         * index.
         */
        private final File[] tmpFiles = new File[valueCount];
        private final OutputStream[] streams = new OutputStream[valueCount];

        private Editor(String key) {
            this.key = key;
        }

        /**
         * 写入文本值（UTF-8）；null 写为空
         */
        public void set(int index, String value) throws IOException {
            OutputStream out = newOutputStream(index);
            try {
                if (value != null) {
                    out.write(value.getBytes("UTF-8"));
                }
            } finally {
                out.close();
            }
        }

        /**
         * 写入值的输出流；commit 时自动关闭
         */
        public OutputStream newOutputStream(int index) throws IOException {
            if (tmpFiles[index] == null) {
                // The temp file is made once per index. Calling this again for the same index
                // reopens that file and truncates it. createTempFile puts a generated part between
                // "key.index." and ".tmp".
                tmpFiles[index] = File.createTempFile(key + "." + index + ".", TMP_SUFFIX, directory);
            }
            streams[index] = new FileOutputStream(tmpFiles[index]);
            return streams[index];
        }

        /**
         * 放弃编辑：关闭输出流并删除临时文件，旧值保持不变
         */
        public void abort() {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    if (streams[i] != null) {
                        try {
                            streams[i].close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (tmpFiles[i] != null) {
                        tmpFiles[i].delete();
                    }
                }
            }
        }

        /**
         * 提交：写好的值替换旧值
         */
        public void commit() throws IOException {
            // Closes each open stream first, so every temp file is complete before it is renamed.
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    if (streams[i] != null) {
                        streams[i].close();
                    }
                    File target = valueFile(key, i);
                    if (tmpFiles[i] != null) {
                        // The old file is deleted before the rename, so for a moment the entry
                        // lacks a value and get returns null for it.
                        if (target.exists() && !target.delete()) {
                            throw new IOException("cannot replace " + target);
                        }
                        if (!tmpFiles[i].renameTo(target)) {
                            throw new IOException("cannot write " + target);
                        }
                    } else if (!target.exists()) {
                        // A value never written for a new entry becomes an empty file, so get sees
                        // the entry as complete.
                        new FileOutputStream(target).close();
                    }
                }
                // Trimming runs after every commit, still inside the lock, so the just-committed
                // entry has the newest times.
                trimToSize();
            }
        }
    }
}
