// Stand-in for Luban: compresses images (downsampled decode, JPEG quality) into a target folder on a
// background thread and reports each result on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    /** Longest side of a compressed image, in pixels (reached by halving). */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<InputStreamProvider> providers = new ArrayList<>();
        /**
         * Left at zero in this stub, so only empty files skip compression by size; Luban itself
         * defaults this limit to 100 KB.
         */
        private int ignoreBy;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(final Uri uri) {
            providers.add(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    return "file".equals(uri.getScheme())
                            ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
                }

                @Override
                public String getPath() {
                    return uri.getPath();
                }
            });
            return this;
        }

        public Builder load(final File file) {
            providers.add(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(file);
                }

                @Override
                public String getPath() {
                    return file.getAbsolutePath();
                }
            });
            return this;
        }

        /** Files of at most kb kilobytes are handed back uncompressed. */
        public Builder ignoreBy(int kb) {
            this.ignoreBy = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * With no images loaded this stub does nothing, whereas Luban reports an error to onError.
         * The provider list is also kept here, so a second launch compresses the same images
         * again, unlike Luban, which empties the list as it goes.
         */
        public void launch() {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            for (final InputStreamProvider provider : providers) {
                if (listener != null) {
                    // onStart runs here on the calling thread; Luban instead posts it through its
                    // main-thread handler.
                    listener.onStart();
                }
                // Each image gets its own thread, so results can arrive in any order; Luban runs
                // them one after another on AsyncTask's serial executor.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File file = compress(provider);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onSuccess(file);
                                    }
                                }
                            });
                        } catch (final Throwable e) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onError(e);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        }

        private File compress(InputStreamProvider provider) throws IOException {
            String path = provider.getPath();
            File source = path == null ? null : new File(path);
            if (predicate != null && !predicate.apply(path)) {
                return source;
            }
            if (source != null && source.exists() && source.length() <= ((long) ignoreBy << 10)) {
                return source;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(provider, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(provider, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + path);
            }

            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }

        private Bitmap decode(InputStreamProvider provider, BitmapFactory.Options options) throws IOException {
            InputStream in = provider.open();
            if (in == null) {
                throw new IOException("Cannot open " + provider.getPath());
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }
    }
}
