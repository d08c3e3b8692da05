package com.drasavik.depin.card;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.ServerTestBase;
import com.drasavik.depin.adapter.BaseListAdapter;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.UserRegisterActivity;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the cards area as a user reaches them: the main tabs, started screens, popups, a fresh account. */
abstract class CardTestBase extends ServerTestBase {

    /** MainActivity with the given tab (main_tab_share, main_tab_me) open; returns that tab's list. */
    static RecyclerView tab(MainActivity main, int tabId) {
        click(main, tabId);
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

    /** The items of a list built on BaseListAdapter (the cards tab): what the tab shows. */
    static List<BaseBean> items(RecyclerView list) {
        return ((BaseListAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
    }

    /** The row view at a position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen of that class the activity started, waiting for it (some start after a download). */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife takes no tap before that ran). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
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

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Registers a new account through the register screen (SMS code from the server) and stays logged in. */
    static LoginUserBean registerFreshUser(String nickname) {
        String mobile = "137" + (10000000 + new Random().nextInt(89999999));
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.edit_mobile, mobile);
        click(register, R.id.btn_get_code);
        waitFor(() -> SERVER.lastSmsCode(mobile) != null);
        type(register, R.id.edit_nickname, nickname);
        type(register, R.id.edit_code, SERVER.lastSmsCode(mobile));
        type(register, R.id.edit_password, PASSWORD);
        type(register, R.id.edit_password_confirm, PASSWORD);
        click(register, R.id.btn_save);
        waitFor(LoginUser::isNotNull);
        assertEquals(mobile, LoginUser.getUser().getPhone());
        return LoginUser.getUser();
    }
}
