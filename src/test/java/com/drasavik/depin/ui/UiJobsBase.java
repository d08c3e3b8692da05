package com.drasavik.depin.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.ServerTestBase;
import com.drasavik.depin.adapter.MeAdapter;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.frament.MeFrament;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the circle, message, me and account job tests: screens reached as a user reaches them. */
abstract class UiJobsBase extends ServerTestBase {

    private static final Random RANDOM = new Random();

    /** A mobile number no seed account and (almost surely) no other test uses. */
    static String freshMobile() {
        return "136" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /**
     * Registers a new user from the login screen's register button with the SMS code the server kept, and leaves
     * that user logged in; answers the mobile number, which is also the account.
     */
    static String registerNewUser(String nickname) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        UserRegisterActivity register = start(login, UserRegisterActivity.class);
        String mobile = freshMobile();
        type(register, R.id.edit_mobile, mobile);
        register.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> SERVER.lastSmsCode(mobile) != null);
        type(register, R.id.edit_nickname, nickname);
        type(register, R.id.edit_code, SERVER.lastSmsCode(mobile));
        type(register, R.id.edit_password, PASSWORD);
        type(register, R.id.edit_password_confirm, PASSWORD);
        register.findViewById(R.id.btn_save).performClick();
        waitFor(LoginUser::isNotNull);
        return mobile;
    }

    /** MainActivity as the launcher leaves it (interest picker already answered), showing the given tab. */
    static MainActivity mainOnTab(int tabId) {
        AppCacheUtils.setUserFavorCategory(new ArrayList<>(Collections.singletonList(
                JsonUtil.fromJson("{\"Id\":2,\"Pid\":\"1\",\"Name\":\"箱包五金\"}", CategoryTreeBean.class))));
        try {   // the in-memory copy is read from disk only while it is null
            Field memory = AppCacheUtils.class.getDeclaredField("userFavorCategory");
            memory.setAccessible(true);
            memory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        List<Map<String, Integer>> data = ((MeAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
        waitFor(() -> !data.isEmpty() && data.get(0) != null && data.get(0).containsKey("FavorProduct"));
        return row(list, 0);
    }

    /** Taps a view after the looper ran (ButterKnife ignores a second tap until then). */
    static void tap(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    /** Builds the activity the given one started last, after checking its class. */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The class name of the activity the given one started last (and forgets it). */
    static String started(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The view of an adapter row (the inner adapter's position) once the list has laid its rows out. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        int headers = list.getAdapter() instanceof LRecyclerViewAdapter
                ? ((LRecyclerViewAdapter) list.getAdapter()).getHeaderViewsCount() : 0;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + headers);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Lays every row of the list out, as a tall screen would. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
