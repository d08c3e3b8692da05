package com.drasavik.depin.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.JobsTestBase;
import com.drasavik.depin.R;
import com.drasavik.depin.ui.frament.MeFrament;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Helpers of the circle, message, me and account job tests: screens reached as a user reaches them. */
abstract class UiJobsBase extends JobsTestBase {

    /** MainActivity as the launcher leaves it (interest picker already answered), showing the given tab. */
    static MainActivity mainOnTab(int tabId) {
        MainActivity main = startMain(new Intent(), FAVOURITES);
        main.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The view of MainActivity's tab fragment of this type. */
    static View tab(MainActivity main, Class<? extends Fragment> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The Me tab's single row, once the counters arrived. */
    static View meRow(MainActivity main) {
        RecyclerView list = tab(main, MeFrament.class).findViewById(R.id.lrecyclerview);
        List<Map<String, Integer>> data = rows(list);
        waitFor(() -> !data.isEmpty() && data.get(0) != null && data.get(0).containsKey("FavorProduct"));
        return row(list, 0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
