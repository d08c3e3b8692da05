package com.drasavik.depin.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.JobsTestBase;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the product job tests share: following the app from screen to screen, lists, popups, taps and pictures. */
abstract class ProductJobsBase extends JobsTestBase {

    /** The view of row position of a list, laid out (from the list's root view) and scrolled into sight. */
    static View rowView(RecyclerView list, int position) {
        layout(list.getRootView());
        list.scrollToPosition(position);
        layout(list.getRootView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    /** Taps row position of a list. */
    static void tapRow(RecyclerView list, int position) {
        rowView(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger tap at the middle of a view, delivered to its parent (tag layouts select on touch). */
    static void touch(View view) {
        View parent = (View) view.getParent();
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A file in the app's image cache folder (one its FileProvider serves, as it does the picker's pictures). */
    private static File picture(String name) {
        File folder = new File(AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY);
        folder.mkdirs();
        return new File(folder, name);
    }

    /** A photo file as the system picker hands it back: a JPEG in the cache folder. */
    static File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(50, 50, 200, 150, paint);
        return save(bitmap, name);
    }

    /** A picture the server serves (e.g. a product photo), saved as a local file. */
    static File download(String relativeUrl, String name) throws Exception {
        File file = picture(name);
        try (InputStream in = new URL(SERVER.baseUrl() + relativeUrl).openStream();
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static File save(Bitmap bitmap, String name) throws Exception {
        File file = picture(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the picker the screen opened (request 1) with the file, then runs the crop screen it opens in turn. */
    static void pickAndCrop(Activity screen, File picture) {
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertNotNull("no picker opened", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull("no crop opened", crop);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        ShadowActivity cropped = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get());
        shadow.receiveResult(crop.intent, cropped.getResultCode(), cropped.getResultIntent());
        for (Intent i; (i = shadow.peekNextStartedActivity()) != null && (pick.intent.filterEquals(i) || crop.intent.filterEquals(i)); ) {
            shadow.getNextStartedActivity(); // both were for a result, and are answered
        }
    }
}
