package com.drasavik.depin.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.JobsTestBase;
import com.drasavik.depin.ui.ShopIndexActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

/** Screen helpers shared by the shop job tests. */
abstract class ShopTestBase extends JobsTestBase {

    /** Starts a screen with the "bean" extra the app passes (none when bean is null). */
    static <T extends Activity> T start(Class<T> screen, Serializable bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (bean != null) intent.putExtra("bean", bean);
        return open(screen, intent);
    }

    /** The shop home page for a bean, an Integer id or a String id, once its shop is shown (or it finished). */
    static ShopIndexActivity shopHome(Serializable bean) {
        ShopIndexActivity home = start(ShopIndexActivity.class, bean);
        waitFor(() -> home.shop != null || home.isFinishing());
        return home;
    }

    /** Lays the list out on a phone-sized screen and taps the row at the adapter position. */
    static void clickRow(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
