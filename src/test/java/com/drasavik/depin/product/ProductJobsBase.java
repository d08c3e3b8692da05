package com.drasavik.depin.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.ServerTestBase;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the product job tests share: following the app from screen to screen, lists, popups, taps and pictures. */
abstract class ProductJobsBase extends ServerTestBase {

    /** Opens a screen with the Intent, through its whole start-up. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, built from the Intent the app used. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Taps a button of the screen (a ButterKnife click: one per frame, so the looper runs after it). */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays a view tree out on a 1080x1920 screen and announces a frame, so lists bind rows and images load. */
    static void layout(View root) {
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.getViewTreeObserver().dispatchOnPreDraw();
        ShadowLooper.idleMainLooper();
    }

    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** The items a list shows: the data of its adapter (unwrapped from the paging wrapper). */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) {
            adapter = ((LRecyclerViewAdapter) adapter).getInnerAdapter();
        }
        return ((ListBaseAdapter<T>) adapter).getDataList();
    }

    static <T> List<T> rows(Activity activity, int listId) {
        return rows((RecyclerView) activity.findViewById(listId));
    }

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

    /** The popup shown last, laid out. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        layout(popup.getContentView());
        return popup.getContentView();
    }

    /** Answers the dialog shown last with its positive button. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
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
