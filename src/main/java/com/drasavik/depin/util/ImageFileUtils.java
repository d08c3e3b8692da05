/*
 * Helpers that load, resize, recompress, combine and cache images. Remote or local image paths are
 * fetched through ImageLoadUtils as blocking futures and copied into a cache folder under a
 * content-hash name, then exposed as content URIs. The Rx wrappers run that blocking work on a new
 * thread and deliver the results on the main thread. Decoding goes in two passes: computeSize
 * reads only the bounds to pick a sample factor, then a second stream decodes the pixels.
 * combinePicture tiles many images into a grid, adds a last image below the grid, scales the whole
 * down and writes it as a JPEG.
 */
package com.drasavik.depin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.FutureTarget;
import com.orhanobut.logger.Logger;
import com.drasavik.depin.R;
import com.drasavik.depin.golbal.AppCacheUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.InputStreamProvider;

public class ImageFileUtils {


    /**
     * size is a byte limit. Each pass re-encodes at the current JPEG level and then lowers it by
     * quality. The loop stops once the bytes fit or the level drops to 10 or below, so the array
     * returned may still be larger than size.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int size, final int quality, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        byte[] result;
        do {
            result = output.toByteArray();
            if (result.length <= size) break;
            if (options <= 10) break;
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= quality;
        } while (true);
        if (needRecycle) bmp.recycle();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies the image into the camera folder instead of the image cache folder.
     */
    public static Uri getOriginalImage(String aPath, Context context) {
        return getOriginalImageUri(aPath, AppCacheUtils.getCameraDir() + "/", context);
    }

    public static Uri getOriginalImageUri(String aPath, Context context) {
        return getOriginalImageUri(aPath, AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY, context);
    }

    /**
     * Blocks while the image downloads, so it must not run on the main thread. The copy is named
     * by the MD5 of the downloaded file, so the same image always maps to one cached file and is
     * written only once. Returns null if the copy cannot be made.
     */
    public static Uri getOriginalImageUri(String aPath, String aFolder, Context context) {

        File f = getOriginalImageFile(aPath, context);

        File outPath = new File(aFolder);
        if (!outPath.exists())
            outPath.mkdir();

        String outImagePath = aFolder + AppCacheUtils.FILE_SEPARATOR + FileIOUtils.getFileMD5ToString(f) + ".jpg";
        File outImageFile = new File(outImagePath);


        if (!outImageFile.exists()) {
            outImageFile = FileIOUtils.writeFileFromBytes(outImagePath, FileIOUtils.readFile2BytesByStream(f));
        }


        Uri uri = null;

        if (outImageFile != null && outImageFile.exists()) {
            uri = FileProviderUtils.getImageContentUri(context, outImageFile);
        }

        return uri;

    }


    /**
     * Integer.MIN_VALUE for both sides is the size value Glide uses to ask for the image at its
     * original size.
     */
    public static File getOriginalImageFile(String aPath, Context context) {
        return getImageFile(aPath, Integer.MIN_VALUE, Integer.MIN_VALUE, context);
    }

    public static File getImageFile(String aPath, int width, int height, Context context) {

        // submit() starts the download and get() blocks until it finishes. On interruption or
        // failure the error is logged and null is returned.
        FutureTarget<File> submit = ImageLoadUtils.with(context).downloadOnly().load(aPath).submit(width, height);
        File f = null;
        try {
            f = submit.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            CrashUtils.writeExceptionWithPermission(e);
        }


        return f;
    }


    public static Bitmap getOriginalImageBitmap(String aPath, Context context) {

        // Blocks until the image is decoded to a bitmap. Returns null if loading fails.
        FutureTarget<Bitmap> submit = ImageLoadUtils.with(context).asBitmap().load(aPath).submit();
        Bitmap bitmap = null;
        try {
            bitmap = submit.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static void parsePath2Uri(String aPath, final Context context, Action1<Uri> onNext) {

        // The blocking download and copy run on a fresh thread, and onNext gets the URI, possibly
        // null, on the main thread.
        Observable.just(aPath).subscribeOn(Schedulers.newThread())
                .map(new Func1<String, Uri>() {
                    @Override
                    public Uri call(String aPath) {
                        return getOriginalImageUri(aPath, context);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);

    }


    public static void downloadImages(ArrayList<String> imagePaths, final Context context, Action1<List<Uri>> onNext) {
        // All paths are handled one after another on a single new thread. toList collects the URIs
        // in input order, so onNext runs once with the whole list, which may contain nulls.
        Observable.from(imagePaths).subscribeOn(Schedulers.newThread())
                .map(new Func1<String, Uri>() {
                    @Override
                    public Uri call(String path) {
                        return getOriginalImageUri(path, context);
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }


    /**
     * placeHolderSize is the number of columns, with 0 treated as 1 to avoid dividing by zero.
     * Every tile is scaled to the size of the first image that decodes, and tiles are separated by
     * 30-pixel gaps filled with the bigImageLine color. The list passed in loses its last element,
     * which is used as the bottom image. Returns null on any exception or when no grid image
     * decodes.
     */
    public static Uri combinePicture(ArrayList<Uri> imageList, int placeHolderSize, final Context context) {

        int mPlaceHolderSize = placeHolderSize;
        if (mPlaceHolderSize == 0)
            mPlaceHolderSize = 1;

        Bitmap finalBitMap = null;
        Canvas canvas = null;
        int totalBitMap = 0;
        int logoMaxWidth = 0;
        int logoMaxHeight = 0;

        int picLineWidth = 30;
        int x = 0;
        int widthSpace = 0;
        int heightSpace = 0;
        try {

            totalBitMap = imageList.size();
            Uri logoMap = null;
            // the last image is the logo, appended below the grid
            if (totalBitMap > 0) {
                // Removing the last URI leaves imageList with only the grid images, and
                // totalBitMap now counts them.
                totalBitMap--;
                logoMap = imageList.get(totalBitMap);
                imageList.remove(totalBitMap);
            }

            for (Uri picUri : imageList) {
                if (picUri == null)
                    continue;
                // Each image is opened twice, because the bounds pass in computeSize reads through
                // the first stream.
                InputStream sizeStream = getInputStream(picUri, context);
                int inSampleSize = computeSize(sizeStream);
                sizeStream.close();
                InputStream decodeStream = getInputStream(picUri, context);
                Bitmap currentBitmap = getBitmap(decodeStream, inSampleSize);
                decodeStream.close();
                if (currentBitmap == null)
                    continue;

                if (x == 0) {
                    logoMaxWidth = currentBitmap.getWidth();
                    logoMaxHeight = currentBitmap.getHeight();
                    // Width is columns × tile width plus 30 for each gap, and rows are rounded up.
                    // For example, 3 columns, 5 tiles and a 200×150 first tile give 3×200 + 2×30 =
                    // 660 wide and (150+30) × ((5+2)/3) = 180 × 2 = 360 high.
                    finalBitMap = Bitmap.createBitmap(logoMaxWidth * mPlaceHolderSize + picLineWidth * (mPlaceHolderSize - 1), (logoMaxHeight + picLineWidth) * ((totalBitMap + mPlaceHolderSize - 1) / mPlaceHolderSize), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(finalBitMap);
                    canvas.drawColor(ContextCompat.getColor(context, R.color.bigImageLine));


                } else if (currentBitmap.getWidth() != logoMaxWidth || currentBitmap.getHeight() != logoMaxHeight) {
                    currentBitmap = getNewSizeBitmap(currentBitmap, logoMaxWidth, logoMaxHeight);
                }

                // Column offset comes from x modulo the column count. With 3 columns and 200-pixel
                // tiles, x = 4 sits in column 1 at 200 + 30 = 230.
                if (x % mPlaceHolderSize != 0)
                    widthSpace = (logoMaxWidth + picLineWidth) * (x % mPlaceHolderSize);
                else
                    widthSpace = 0;

                // Each time x wraps to a new row, the vertical offset moves down one tile height
                // plus one gap. So x = 3 starts the second row at 150 + 30 = 180.
                if (x > 0 && x % mPlaceHolderSize == 0)
                    heightSpace += logoMaxHeight + picLineWidth;

                canvas.drawBitmap(currentBitmap, widthSpace, heightSpace, null);

                x++;

                if (!currentBitmap.isRecycled())
                    currentBitmap.recycle();

            }

            // Null here means no grid image decoded, so there is no canvas to build on.
            if (finalBitMap == null)
                return null;


            if (logoMap != null) {
                InputStream logoSizeStream = getInputStream(logoMap, context);
                int inSampleLogoSize = computeSize(logoSizeStream);
                logoSizeStream.close();
                InputStream logoStream = getInputStream(logoMap, context);
                Bitmap logoBitMap = getBitmap(logoStream, inSampleLogoSize);
                logoStream.close();
                // The bottom image is scaled to the grid's width and appended under it.
                finalBitMap = combineBitmap(finalBitMap, logoBitMap, null);
            }


            int finalWidth = logoMaxWidth;
            // The whole picture is scaled so its width equals one tile's width, keeping the aspect
            // ratio. For example, 660×(360 + logo) becomes 200 wide and proportionally shorter.
            int finalHeight = finalBitMap.getHeight() * finalWidth / finalBitMap.getWidth();


            Bitmap finalImage = getNewSizeBitmap(finalBitMap, finalWidth, finalHeight);

            String outImagePath = AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY + System.currentTimeMillis() + ".jpg";
            File f = FileIOUtils.writeFileFromBitmap(outImagePath, finalImage, Bitmap.CompressFormat.JPEG);
            // If writing the JPEG fails, the URI of the bottom image is returned instead of the
            // combined one.
            Uri uri = logoMap;

            if (f != null && f.exists()) {
                uri = FileProviderUtils.getImageContentUri(context, f);
            }

            if (!finalImage.isRecycled())
                finalImage.recycle();

            return uri;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Above 1024 KB at quality 100, the image is re-encoded at 50 before sizing. The sample factor
     * is the whole-number ratio of the long side to 480 for landscape or to 800 for portrait:
     * 1920×1080 gives 1920/480 = 4. Square images keep factor 1.
     */
    public static Bitmap comp(Bitmap image, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;

        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap, quality);
    }



    /**
     * Re-encodes at 100, then at decreasing levels lowered by quality each pass, until the JPEG is
     * 100 KB or less. The result is then decoded back into a new bitmap.
     */
    public static Bitmap compressImage(Bitmap image, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= quality;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Stacks a on top, then c if it is not null, then b at the bottom. b is scaled to a's width
     * with its ratio kept. For example, a 600 wide and b 300×100 give b drawn at 600×200, for a
     * total height of a + c + 200.
     */
    public static Bitmap combineBitmap(Bitmap a, Bitmap b, Bitmap c) {
        Bitmap finalImage;
        int width = a.getWidth();
        int height = a.getHeight();
        if (c != null) {
            height += c.getHeight();
        }
        int b1 = b.getWidth();
        if (b1 != width) {
            int b1Height = b.getHeight() * width / b1;

            finalImage = Bitmap.createBitmap(width, height + b1Height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalImage);

            canvas.drawBitmap(a, 0f, 0f, null);
            if (c != null)
                canvas.drawBitmap(c, 0f, a.getHeight(), null);
            // The y offset works out to height, meaning the scaled b starts just below a and c.
            canvas.drawBitmap(getNewSizeBitmap(b, width, b1Height), 0, height + b1Height - b1Height, null);
        } else {
            finalImage = Bitmap.createBitmap(width, height + b.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalImage);

            canvas.drawBitmap(a, 0f, 0f, null);
            if (c != null)
                canvas.drawBitmap(c, 0f, a.getHeight(), null);
            canvas.drawBitmap(b, 0f, height, null);
        }
        return finalImage;
    }

    /**
     * Each axis is scaled on its own, so the result is exactly ww×hh and the image stretches if
     * the ratios differ.
     */
    public static Bitmap getNewSizeBitmap(Bitmap bitMap, int ww, int hh) {
        float scaleWidth = (float) ww / bitMap.getWidth();
        float scaleHeight = (float) hh / bitMap.getHeight();


        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), matrix, true);
        return newbm;
    }

    public static InputStream getInputStream(Uri uri, Context context) throws FileNotFoundException {
        // Returns null for a null URI instead of throwing.
        return uri == null ? null : context.getContentResolver().openInputStream(uri);
    }

    @NonNull
    public static Bitmap getBitmap(@NonNull Uri uri, Context context) throws IOException {
        if (uri == null) return null;
        // Two streams are opened because the bounds pass consumes the first one.
        InputStream sizeStream = getInputStream(uri, context);
        int inSampleSize = computeSize(sizeStream);
        sizeStream.close();
        return getBitmap(getInputStream(uri, context), inSampleSize);
    }


    @NonNull
    public static Bitmap getBitmap(@NonNull InputStream is, int inSampleSize) throws IOException {
        if (is == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(is, null, options);
    }

    public static File compress(InputStream is, File imageFile, boolean hasAlpha) throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // computeSize reads from is, so the decode and JPEG checks that follow use the same stream
        // after that read.
        options.inSampleSize = computeSize(is);
        Bitmap tagBitmap;
        tagBitmap = BitmapFactory.decodeStream(is, null, options);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        if (Checker.SINGLE.isJPG(is))
            tagBitmap = rotatingImage(tagBitmap, Checker.SINGLE.getOrientation(is));

        // Images with alpha are written as PNG and others as JPEG, both at level 60.
        tagBitmap.compress(hasAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);

        tagBitmap.recycle();

        FileOutputStream fos = new FileOutputStream(imageFile);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();
        stream.close();

        return imageFile;
    }

    /**
     * Decodes bounds only and turns the dimensions into an inSampleSize. Odd sides are first
     * rounded up to even. Near-square to 16:9 shapes use fixed steps: 3000×2000 has ratio 0.667
     * and a long side under 4990, so the result is 2. Ratios from 16:9 down to 2:1 divide the long
     * side by 1280. Narrower shapes use ceil(longSide / (1280 / ratio)): 1000×3000 gives ceil(3000
     * / 3840) = 1.
     */
    public static int computeSize(InputStream is) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;


        BitmapFactory.decodeStream(is, null, options);

        int width = options.outWidth;
        int height = options.outHeight;
        if (width % 2 == 1) {
            width++;
        }
        if (height % 2 == 1) {
            height++;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float aspectRatio = (float) shortSide / longSide;
        int size;
        if (aspectRatio <= 1.0f && aspectRatio > 0.5625d) {
            if (longSide < 1664) {
                size = 1;
            } else if (longSide < 4990) {
                size = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                size = 4;
            } else {
                size = longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (aspectRatio <= 0.5625d && aspectRatio > 0.5) {
            size = longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            size = (int) Math.ceil(longSide / (1280.0 / aspectRatio));
        }
        return size;
    }


    private static Bitmap rotatingImage(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A single-instance enum holding JPEG checks and source helpers. The stream-based methods read
     * their stream to the end.
     */
    enum Checker {
        SINGLE;

        private static final String TAG = "Depin";
        private static final String JPG = ".jpg";

        /**
         * The first three bytes a stream must start with for isJPG to return true.
         */
        private final byte[] JPEG_SIGNATURE = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

        boolean isJPG(InputStream inputStream) {
            return isJPG(toByteArray(inputStream));
        }

        int getOrientation(InputStream inputStream) {
            return getOrientation(toByteArray(inputStream));
        }

        private boolean isJPG(byte[] data) {
            if (data == null || data.length < 3) {
                return false;
            }
            byte[] signatureB = new byte[]{data[0], data[1], data[2]};
            return Arrays.equals(JPEG_SIGNATURE, signatureB);
        }


        // Reads the EXIF orientation tag and returns the rotation in degrees.
        private int getOrientation(byte[] jpeg) {
            if (jpeg == null) {
                return 0;
            }

            int offset = 0;
            int length = 0;

            // Walks the JPEG segments. Each step needs an 0xFF byte, skips repeated 0xFF fill
            // bytes and skips the standalone markers 0xD8 and 0x01. It stops at 0xD9 or 0xDA,
            // after which no more header segments follow.
            while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
                int marker = jpeg[offset] & 0xFF;
                if (marker == 0xFF) {
                    continue;
                }
                offset++;
                if (marker == 0xD8 || marker == 0x01) {
                    continue;
                }
                if (marker == 0xD9 || marker == 0xDA) {
                    break;
                }

                // The two bytes after a marker give the segment's big-endian length, which
                // includes those two bytes.
                length = unpack(jpeg, offset, 2, false);
                if (length < 2 || offset + length > jpeg.length) {
                    Logger.e(TAG, "Invalid length");
                    return 0;
                }
                // Accepts an 0xE1 segment only if a fixed four-byte identifier and two zero bytes
                // follow the length. offset then skips those eight bytes to the start of the data,
                // and length keeps only the bytes that remain.
                if (marker == 0xE1 && length >= 8
                        && unpack(jpeg, offset + 2, 4, false) == 0x45786966
                        && unpack(jpeg, offset + 6, 2, false) == 0) {
                    offset += 8;
                    length -= 8;
                    break;
                }
                offset += length;
                length = 0;
            }

            // A length of 8 or less means no matching segment was found, or it has no room for a
            // header.
            if (length <= 8) {
                Logger.e(TAG, "Orientation not found");
                return 0;
            }

            // The first four bytes must be one of two byte-order headers. The first means
            // little-endian, and that order is used to read every later field.
            int tag = unpack(jpeg, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                Logger.e(TAG, "Invalid byte order");
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Reads the offset of the first entry table and adds 2 to step past its 2-byte entry
            // count. Values below 10 would land inside the 8-byte header.
            int count = unpack(jpeg, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                Logger.e(TAG, "Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // The entry count sits just before the first entry. Each entry is 12 bytes, with its
            // tag in the first 2 and its value 8 bytes in.
            count = unpack(jpeg, offset - 2, 2, littleEndian);
            while (count-- > 0 && length >= 12) {
                tag = unpack(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = unpack(jpeg, offset + 8, 2, littleEndian);
                    // Maps orientation codes 1, 3, 6 and 8 to 0, 180, 90 and 270 degrees. Any
                    // other code gives 0.
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    Logger.e(TAG, "Unsupported orientation");
                    return 0;
                }
                offset += 12;
                length -= 12;
            }

            Logger.e(TAG, "Orientation not found");
            return 0;
        }

        /**
         * Turns a MIME type like image/png into .png. Any failure, including a null MIME type,
         * falls back to .jpg.
         */
        String extSuffix(InputStreamProvider source) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(source.open(), null, options);
                return options.outMimeType.replace("image/", ".");
            } catch (Exception e) {
                return ".jpg";
            }
        }

        boolean needCompress(int leastCompressSize, String path) {
            if (leastCompressSize > 0) {
                File source = new File(path);
                // leastCompressSize is in KB, and << 10 multiplies it by 1024, so 100 means files
                // over 102400 bytes. A missing file returns false, and a size of zero or less
                // always returns true.
                return source.exists() && source.length() > (leastCompressSize << 10);
            }
            return true;
        }

        /**
         * Builds an int from length bytes, reading backward for little-endian. The bytes 0x12 0x34
         * give 0x1234 big-endian and 0x3412 little-endian.
         */
        private int unpack(byte[] bytes, int offset, int length, boolean littleEndian) {
            int step = 1;
            if (littleEndian) {
                offset += length - 1;
                step = -1;
            }

            int value = 0;
            while (length-- > 0) {
                value = (value << 8) | (bytes[offset] & 0xFF);
                offset += step;
            }
            return value;
        }

        /**
         * Reads the stream to the end. A null stream or a read error gives an empty array, which
         * the callers treat as not a JPEG or as orientation 0.
         */
        private byte[] toByteArray(InputStream is) {
            if (is == null) {
                return new byte[0];
            }

            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];

            try {
                while (true) {
                    int numRead = is.read(buf, 0, buf.length);
                    if (numRead == -1) {
                        break;
                    }
                    result.write(buf, 0, numRead);
                }
            } catch (Exception e) {
                return new byte[0];
            } finally {
                try {
                    result.close();
                } catch (IOException ignored) {
                }
            }
            return result.toByteArray();
        }
    }
}
