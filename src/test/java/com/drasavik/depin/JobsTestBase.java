package com.drasavik.depin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.adapter.BaseListAdapter;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.ui.UserRegisterActivity;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the job tests: MainActivity and its home feed, lists, taps, dialogs, the screens the app starts, a new account. */
public abstract class JobsTestBase extends ServerTestBase {

    /** Seeded shop 1 (zhangsan's) and its SupplierUUID, the id the app writes into shop links. */
    protected static final String SHOP_1 = "恒达五金", SHOP_1_UUID = "5b0f2c1e9a7d4e3f8c6b1a2d3e4f5a61";

    /** Favourite category 2 "箱包五金" (under 1 "五金配件"), so the first-run picker stays away. */
    protected static final List<CategoryTreeBean> FAVOURITES = Collections.singletonList(category(2, "1", "箱包五金"));

    private static final Random RANDOM = new Random();

    /** Leaves no favourites behind: other tests start MainActivity as on a fresh install. */
    @After
    public void noFavourites() {
        favourites(null);
    }

    /** MainActivity started by the intent, with these favourite categories saved (null: none, the first run). */
    protected static MainActivity startMain(Intent intent, List<CategoryTreeBean> favourites) {
        favourites(favourites);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** MainActivity with favourite category 2 "箱包五金", its home feed loaded up to the newest shops. */
    protected static MainActivity startMain() {
        MainActivity main = startMain(new Intent(), FAVOURITES);
        waitFor(() -> section(main, com.drasavik.depin.bean.IndexProductList.class) != null);
        return main;
    }

    /** Saves the favourite categories on disk and drops AppCacheUtils' in-memory copy, as a new process would. */
    protected static void favourites(List<CategoryTreeBean> categories) {
        AppCacheUtils.setUserFavorCategory(categories == null ? null : new ArrayList<>(categories)); // the app changes it
        setStatic(AppCacheUtils.class, "userFavorCategory", null);
    }

    protected static CategoryTreeBean category(int id, String pid, String name) {
        return JsonUtil.fromJson("{\"Id\":" + id + ",\"Pid\":\"" + pid + "\",\"Name\":\"" + name + "\"}", CategoryTreeBean.class);
    }

    /** The sections the home list shows (the data of IndexFrament's adapter). */
    protected static List<BaseBean> feed(Activity main) {
        return rows(main, R.id.lrecyclerview);
    }

    /** The items a list shows: the data of its adapter (unwrapped from the paging wrapper). */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) adapter = ((LRecyclerViewAdapter) adapter).getInnerAdapter();
        return adapter instanceof BaseListAdapter ? (List<T>) ((BaseListAdapter) adapter).getDataList()
                : ((ListBaseAdapter<T>) adapter).getDataList();
    }

    protected static <T> List<T> rows(View root, int listId) {
        return rows((RecyclerView) root.findViewById(listId));
    }

    protected static <T> List<T> rows(Activity screen, int listId) {
        return rows((RecyclerView) screen.findViewById(listId));
    }

    /** The view of an adapter row (the inner adapter's position) once the list has laid its rows out. */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        int headers = list.getAdapter() instanceof LRecyclerViewAdapter
                ? ((LRecyclerViewAdapter) list.getAdapter()).getHeaderViewsCount() : 0;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + headers);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Lays every row of the list out, as a tall screen would. */
    protected static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    /** Opens a screen with the Intent, through its whole start-up. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, built from the Intent the app used. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Taps a view of the screen (a ButterKnife click: one per frame, so the looper runs before and after it). */
    protected static void tap(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Answers the dialog shown last with its positive button. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The popup shown last, laid out. */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        layout(popup.getContentView());
        return popup.getContentView();
    }

    /** A mobile number no seed account and (almost surely) no other test uses. */
    protected static String freshMobile() {
        return "136" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Registers a new user from the login screen's register button with the SMS code the server kept, and leaves
     * that user logged in; answers the mobile number, which is also the account.
     */
    protected static String registerNewUser(String nickname) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        UserRegisterActivity register = next(login, UserRegisterActivity.class);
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

    protected static List<String> shopNames(List<?> shops) {
        List<String> names = new ArrayList<>();
        for (Object shop : shops) names.add(((ShopBean) shop).Name);
        return names;
    }

    /** The last home section of this type, or null. */
    protected static <T> T section(Activity main, Class<T> type) {
        T found = null;
        for (BaseBean bean : feed(main)) {
            if (type.isInstance(bean)) {
                found = type.cast(bean);
            }
        }
        return found;
    }

    /** The bound row of a home section: the feed laid out tall enough for every row. */
    protected static View row(Activity main, Class<?> section) {
        layout(main, 8000);
        LRecyclerView list = main.findViewById(R.id.lrecyclerview);
        int position = feed(main).indexOf(section(main, section));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first item of the first inner list of a home row. */
    protected static void tapFirstItem(View row, int listId) {
        RecyclerView items = row.findViewById(listId);
        items.getChildAt(0).performClick();
    }

    /** Measures and lays out the activity's window at 1080 x height px, so list rows are bound. */
    protected static View layout(Activity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, height);
        return decor;
    }

    /** Lays a view tree out on a 1080x1920 screen and announces a frame, so lists bind rows and images load. */
    protected static void layout(View root) {
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.getViewTreeObserver().dispatchOnPreDraw();
        ShadowLooper.idleMainLooper();
    }

    protected static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Every screen started since the last call (from any context), oldest first. */
    protected static List<Intent> started(Activity activity) {
        List<Intent> all = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            all.add(0, next); // Robolectric hands out the latest first
        }
        return all;
    }

    /** The first screen of this class started since the last call, waiting for it while the looper idles. */
    protected static Intent started(Activity activity, Class<?> screen) {
        Intent[] found = {null};
        waitFor(() -> {
            for (Intent intent : started(activity)) {
                if (found[0] == null && intent.getComponent() != null
                        && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next screen the activity starts, waited for (some start after work on other threads). */
    protected static Intent startedNext(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds the screen from the intent that started it and waits until the TextView shows the text the server gave. */
    protected static <T extends Activity> T open(Intent intent, Class<T> screen, int textId, String text) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> text.equals(text(activity, textId)));
        return activity;
    }

    protected static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A copy of a table of the replacement server's store (e.g. "logs"), to see what no app call shows. */
    protected static List<JsonObject> serverTable(String name) {
        Object store = field(ReplacementServer.class, "store", SERVER);
        synchronized (store) {
            return new ArrayList<>(serverList(store, name));
        }
    }

    /** Runs the change on a table of the server's store, under the lock its handlers take. */
    protected static void changeServerTable(String name, java.util.function.Consumer<List<JsonObject>> change) {
        Object store = field(ReplacementServer.class, "store", SERVER);
        synchronized (store) {
            change.accept(serverList(store, name));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> serverList(Object store, String name) {
        return (List<JsonObject>) field(store.getClass(), name, store);
    }

    private static Object field(Class<?> type, String name, Object owner) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
