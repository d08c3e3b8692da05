// Stand-in for uCrop's UCropActivity: without a screen, crops the source image at once (centre crop
// to the requested ratio, scaled down to the max size) into the output Uri and returns it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops in onCreate and finishes at once, with no screen, whereas uCrop's UCropActivity shows the
 * image so the user can move, zoom and rotate it before saving.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(intent, output);
            // The result holds only the output Uri; uCrop's result also carries the crop's aspect
            // ratio, width, height and offset.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Throwable e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Intent intent, Uri output) throws IOException {
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
        int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0);
        int maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0);
        String format = intent.getStringExtra(UCrop.EXTRA_COMPRESS_FORMAT);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot read image " + source);
        }
        // Halve the decode size while the smaller side stays at least the largest asked side.
        int maxSide = Math.max(maxWidth, maxHeight);
        int sample = 1;
        while (maxSide > 0 && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source);
        }

        // Turn the pixels upright as the photo's EXIF orientation says.
        int degrees = readRotation(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        // This always takes the centred region of the requested ratio; in uCrop that region is
        // only the starting frame, which the user can move or resize.
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) width / height > ratio) {
                cropWidth = Math.round(height * ratio);
            } else {
                cropHeight = Math.round(width / ratio);
            }
        }
        Bitmap result = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);

        if (maxWidth > 0 && maxHeight > 0 && (cropWidth > maxWidth || cropHeight > maxHeight)) {
            float scale = Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }

        Bitmap.CompressFormat compressFormat = format == null
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format);
        OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output);
        if (out == null) {
            throw new IOException("Cannot write " + output);
        }
        try {
            // Quality is fixed at 90, which matches uCrop's default, but uCrop lets Options change
            // it.
            result.compress(compressFormat, 90, out);
        } finally {
            out.close();
        }
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = open(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private int readRotation(Uri uri) {
        try {
            InputStream in = open(uri);
            if (in == null) {
                return 0;
            }
            try {
                int orientation = new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
