/*
 * Drives the Me tab and the screens it opens, as a user reaches them, against the test server's
 * seeded accounts and shops. newUserWithFavourites stores one saved product, one saved shop and
 * one history entry through the app's own ApiService before any screen loads, so the counters and
 * lists have known contents. The tests then check, in turn, the counters, the favourites and
 * history lists, the buyer/supplier switch, the shop editor offered to a buyer without a shop,
 * each menu entry, and logging out. Server answers arrive asynchronously, so each check on loaded
 * data first polls with waitFor.
 */
package com.drasavik.depin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab: counters, buyer/supplier switch, menu, log out, favourites and history. */
public class MeJobsTest extends UiJobsBase {

    /** A new user who saved product 101 and shop 2 and looked at product 201 (made through the app's ApiService). */
    private static void newUserWithFavourites() throws Exception {
        registerNewUser("收藏人");
        // The calls use the ApiService the screens use, so the server stores each item for the
        // user just registered; the counters test expects exactly one of each.
        ApiService api = DepinApplication.get(RuntimeEnvironment.getApplication()).getNetComponent().getApiService();
        FavorProductBean product = new FavorProductBean();
        product.ProductId = 101;
        product.ShopId = 1;
        product.ProductName = "锌合金拉链头 5号";
        // toBlocking().first() waits for the call's first emission, so the favourite exists before
        // the Me tab asks for its counters.
        assertTrue(api.addMyFavorProduct(product).toBlocking().first().response().body().getSuccess());
        FavorSupplierBean shop = new FavorSupplierBean();
        shop.ShopId = 2;
        shop.ShopName = "鑫源皮革";
        assertTrue(api.addMyFavorSupplier(shop).toBlocking().first().response().body().getSuccess());
        DbTraceHistoryBean trace = new DbTraceHistoryBean();
        trace.setProductId(201);
        trace.setShopId(2);
        trace.setProductName("头层牛皮 荔枝纹");
        // Here the raw response body is read as a string and checked for the success flag, not a
        // parsed bean.
        assertTrue(api.addTraceHistory(trace).toBlocking().first().string().contains("\"success\":true"));
    }

    /**
     * Every detail screen checked here gets its payload under the extra key "bean"; the cast at
     * the call site picks the expected type.
     */
    private static Object bean(Intent intent) {
        return intent.getSerializableExtra("bean");
    }

    /** Taps the first row of the favourites tab shown now, once its page arrived. */
    private static void tapFirstFavourite(MyFavorListActivity screen) {
        // Runs pending fragment transactions, so the fragment shown after a tab click is the one
        // found below.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) { // not Glide's view-less lifecycle fragment
                RecyclerView list = fragment.getView().findViewById(R.id.lrecyclerview);
                // The adapter's own data list is taken once; it fills in place when the page
                // arrives, which is what the waitFor polls.
                List<?> rows = ((ListBaseAdapter<?>) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
                waitFor(() -> !rows.isEmpty());
                // Only the first row of the first shown fragment is tapped, then the method
                // returns.
                row(list, 0).performClick();
                return;
            }
        }
        // Reached only when no fragment is both shown and holding a view.
        throw new AssertionError("no tab shown");
    }

    private static Intent nextStarted() {
        // getNextStartedActivity hands out each intent once, so the poll stores the one it finds
        // in this array; calling it again after the loop would lose it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void countersShowWhatTheServerCounted() throws Exception {
        newUserWithFavourites();
        View row = meRow(mainOnTab(R.id.main_tab_me));
        // Each counter is "1" because newUserWithFavourites added one product, one shop and one
        // history entry.
        assertEquals("1", text(row, R.id.tv_favor_product));
        assertEquals("1", text(row, R.id.tv_favor_shop));
        assertEquals("1", text(row, R.id.tv_trace_history));
        assertEquals("收藏人", text(row, R.id.tv_nickname));
    }

    @Test
    public void favouritesAndHistoryListOpenTheDetailTheServerGives() throws Exception {
        newUserWithFavourites();
        MainActivity main = mainOnTab(R.id.main_tab_me);
        meRow(main).findViewById(R.id.btn_favor_product).performClick();
        MyFavorListActivity screen = next(main, MyFavorListActivity.class);

        tapFirstFavourite(screen);   // the product tab, asked for by the button; tap -> Product/GetById
        // The detail opens only after the server answers, so this polls rather than reading the
        // next intent at once; the application's shadow sees intents started from the favourites
        // screen.
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("锌合金拉链头 5号", ((ProductBean) bean(detail)).Name);

        // After the tab click, tapFirstFavourite finds the shop tab as the shown fragment and
        // waits for its page.
        screen.findViewById(R.id.favor_tab_shop).performClick();   // tap -> Supplier/GetById
        tapFirstFavourite(screen);
        Intent shop = nextStarted();
        assertEquals(ShopIndexActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("鑫源皮革", ((ShopBean) bean(shop)).Name);

        screen.findViewById(R.id.favor_tab_trace).performClick();
        tapFirstFavourite(screen);
        Intent traced = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), traced.getComponent().getClassName());
        assertEquals("头层牛皮 荔枝纹", ((ProductBean) bean(traced)).Name);
    }

    @Test
    public void supplierAccountOpensOnItsShopAndTheSwitchTurnsToBuyerAndBack() {
        logIn("zhangsan");
        MainActivity main = mainOnTab(R.id.main_tab_me);
        // the tab loads the user's shop on its own and shows it
        waitFor(() -> LoginUser.getCurrentSupplier() != null && LoginUser.isSupplier());
        assertEquals("恒达五金", LoginUser.getCurrentSupplier().getName());
        assertEquals(View.VISIBLE, meRow(main).findViewById(R.id.me_ll_supplier).getVisibility());
        assertEquals(string(R.string.meSwitchBuyer), text(meRow(main), R.id.btn_switch));
        assertEquals(View.GONE, meRow(main).findViewById(R.id.me_btn_auth).getVisibility());   // shop 1 is verified

        meRow(main).findViewById(R.id.btn_switch).performClick();
        // This switch works on the cached state at once, so no waitFor is needed before the
        // checks.
        assertFalse(LoginUser.isSupplier());
        assertEquals(View.GONE, meRow(main).findViewById(R.id.me_ll_supplier).getVisibility());
        assertEquals(string(R.string.meSwitchSupplier), text(meRow(main), R.id.btn_switch));

        meRow(main).findViewById(R.id.btn_switch).performClick();   // the cached shop: no call
        assertTrue(LoginUser.isSupplier());
        assertEquals(View.VISIBLE, meRow(main).findViewById(R.id.me_ll_supplier).getVisibility());
    }

    @Test
    public void buyerWithoutShopIsOfferedTheShopEditor() {
        logIn("buyer");
        MainActivity main = mainOnTab(R.id.main_tab_me);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);   // the tab's own shop load: code 5000
        // Dismissing and resetting clears the latest dialog, so the waitFor below only passes on
        // the dialog the switch opens.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowAlertDialog.reset();

        meRow(main).findViewById(R.id.btn_switch).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.dialogMessageNewShop), shadowOf(dialog).getMessage().toString());
        assertFalse(LoginUser.isSupplier());
        assertEquals(View.GONE, meRow(main).findViewById(R.id.me_ll_supplier).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(main, ShopEditActivity.class);
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        logIn("zhaoliu");   // shop 4, not verified
        MainActivity main = mainOnTab(R.id.main_tab_me);
        // The auth button's visibility is checked only after the shop has loaded and made the user
        // a supplier.
        waitFor(() -> LoginUser.isSupplier());
        assertEquals(View.VISIBLE, meRow(main).findViewById(R.id.me_btn_auth).getVisibility());
        // buttons and screens are matched by index, nine entries each; a new entry must go into
        // both at the same place.
        int[] buttons = {R.id.me_btn_card, R.id.me_btn_user, R.id.me_btn_user_head, R.id.me_btn_setting,
                R.id.me_btn_favor_category, R.id.me_btn_supplier, R.id.me_btn_product, R.id.me_btn_auth, R.id.me_btn_about};
        Class<?>[] screens = {CardPersonalEditActivity.class, UserInfoActivity.class, UserInfoActivity.class,
                SettingActivity.class, UserFavorCategoryActivity.class, ShopEditActivity.class,
                ProductManageListActivity.class, ShopAuthActivity.class, SettingAboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            meRow(main).findViewById(buttons[i]).performClick();
            // These entries start their screens directly on the click, so the next intent is read
            // at once from the main activity's shadow.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The shop editor gets the user's current shop as its bean.
            if (buttons[i] == R.id.me_btn_supplier) {
                assertEquals("联发箱包加工厂", ((DbSupplierBean) bean(next)).getName());
            }
            // setup() runs the screen through create, start and resume with the real intent, so a
            // screen that cannot build from it fails the test here.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();   // it opens
        }
    }

    @Test
    public void logOutAsksThenOpensTheLoginScreen() {
        logIn("lisi");
        MainActivity main = mainOnTab(R.id.main_tab_me);
        meRow(main).findViewById(R.id.me_btn_logout).performClick();
        // The confirmation dialog is shown synchronously by the click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.dialogMessageExitLogin), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the confirm run before the user and the restart intent are read.
        ShadowLooper.idleMainLooper();
        assertNull(LoginUser.getUser());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart carries "extend" as TRUE; the rebuilt MainActivity then opens the login
        // screen, checked by started().
        assertEquals(Boolean.TRUE, restart.getSerializableExtra("extend"));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        started(again, UserLoginActivity.class);

        // logged out, the Me tab asks for a login (naming the tab) and the home tab stays
        again.findViewById(R.id.main_tab_me).performClick();
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the asked-for tab's id under "extend", while the home tab stays
        // checked.
        assertEquals(R.id.main_tab_me, login.getSerializableExtra("extend"));
        assertEquals(R.id.main_tab_index, ((RadioGroup) again.findViewById(R.id.main_tab_radio_group)).getCheckedRadioButtonId());
    }
}
