package com.drasavik.depin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drasavik.depin.adapter.BaseListAdapter;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start-up, home and link job tests: MainActivity on the home tab, its feed, the screens it starts. */
public abstract class JobsTestBase extends ServerTestBase {

    /** Seeded shop 1 (zhangsan's) and its SupplierUUID, the id the app writes into shop links. */
    protected static final String SHOP_1 = "恒达五金", SHOP_1_UUID = "5b0f2c1e9a7d4e3f8c6b1a2d3e4f5a61";

    /** Favourite category 2 "箱包五金" (under 1 "五金配件"), so the first-run picker stays away. */
    protected static final List<CategoryTreeBean> FAVOURITES = Collections.singletonList(category(2, "1", "箱包五金"));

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
        AppCacheUtils.setUserFavorCategory(categories);
        setStatic(AppCacheUtils.class, "userFavorCategory", null);
    }

    protected static CategoryTreeBean category(int id, String pid, String name) {
        return JsonUtil.fromJson("{\"Id\":" + id + ",\"Pid\":\"" + pid + "\",\"Name\":\"" + name + "\"}", CategoryTreeBean.class);
    }

    /** The sections the home list shows (the data of IndexFrament's adapter). */
    protected static List<BaseBean> feed(Activity main) {
        LRecyclerView list = main.findViewById(R.id.lrecyclerview);
        return ((BaseListAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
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

    /** Measures and lays out the activity's window at 1080 x height px, so list rows are bound. */
    protected static View layout(Activity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, height);
        return decor;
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
