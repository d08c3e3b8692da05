package com.drasavik.depin.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.ServerTestBase;
import com.drasavik.depin.adapter.BaseListAdapter;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Screen helpers shared by the shop job tests. */
abstract class ShopTestBase extends ServerTestBase {

    /** Starts a screen with the "bean" extra the app passes (none when bean is null). */
    static <T extends Activity> T start(Class<T> screen, Serializable bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (bean != null) intent.putExtra("bean", bean);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The shop home page for a bean, an Integer id or a String id, once its shop is shown (or it finished). */
    static ShopIndexActivity shopHome(Serializable bean) {
        ShopIndexActivity home = start(ShopIndexActivity.class, bean);
        waitFor(() -> home.shop != null || home.isFinishing());
        return home;
    }

    /** The screen the given one started next, started with that Intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What a list shows: the data of the adapter inside the recycler (LRecyclerView or plain). */
    static List<?> rows(View root, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) adapter = ((LRecyclerViewAdapter) adapter).getInnerAdapter();
        return adapter instanceof BaseListAdapter ? ((BaseListAdapter) adapter).getDataList()
                : ((ListBaseAdapter<?>) adapter).getDataList();
    }

    /** Lays the list out on a phone-sized screen and taps the row at the adapter position. */
    static void clickRow(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a view of the screen and lets the main looper run (ButterKnife ignores a second tap until it has). */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses OK on the alert dialog shown last (its listener runs from the looper). */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", window);
        return window.getContentView();
    }
}
