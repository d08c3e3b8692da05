package com.drasavik.depin.card;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.JobsTestBase;
import com.drasavik.depin.R;
import com.drasavik.depin.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Screens of the cards area as a user reaches them: the main tabs, started screens, popups, a fresh account. */
abstract class CardTestBase extends JobsTestBase {

    /** MainActivity with the given tab (main_tab_share, main_tab_me) open; returns that tab's list. */
    static RecyclerView tab(MainActivity main, int tabId) {
        tap(main, tabId);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.lrecyclerview) != null) {
                return f.getView().findViewById(R.id.lrecyclerview);
            }
        }
        throw new AssertionError("tab not shown");
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife takes no tap before that ran). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps a button of the popup window shown last. */
    static View popupClick(int id) {
        View button = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
        click(button);
        return button;
    }

    /** Waits until the WeChat SDK got a share request: without WeChat installed it stops there (signature check). */
    static void waitForWeChatRequest() {
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
    }
}
