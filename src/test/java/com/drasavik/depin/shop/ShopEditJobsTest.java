package com.drasavik.depin.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.CategorySelectorActivity;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.ShopAuthActivity;
import com.drasavik.depin.ui.ShopEditActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopQrCodeBindActivity;
import com.drasavik.depin.widget.category.entity.CategoryListBean;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create and edit my shop, bind a printed QR code to it, verify it. Changes only zhaoliu's shop 4 or new users. */
public class ShopEditJobsTest extends ShopTestBase {

    private static final String ZHAOLIU_MOBILE = "13800000005";
    private static final String SHOP4_UUID = "f1e2d3c4b5a697887766554433221100";

    /** Create my shop: form, city picker, geocoding, market, categories, photos; Supplier/Add, read back with GetByUserId. */
    @Test
    public void createMyShop() {
        registerNewUser("新店主");
        AppCacheUtils.setNearbyMarket(null); // markets not cached yet: the editor asks the index tab to load them
        startIndexTab();
        ShopEditActivity edit = start(ShopEditActivity.class, null);
        waitFor(() -> edit.getString(R.string.shopAddTitle).equals(text(edit, R.id.head_tv_title)));
        waitFor(() -> AppCacheUtils.getNearbyMarket() != null);

        String name = "新开五金" + UUID.randomUUID().toString().substring(0, 6);
        ((EditText) edit.findViewById(R.id.edit_name)).setText(name);
        EditText address = edit.findViewById(R.id.edit_address_detail);
        address.requestFocus();
        address.setText("狮岭镇新街8号");
        edit.findViewById(R.id.edit_link).requestFocus(); // leaving the field geocodes the address
        assertFalse(edit.findViewById(R.id.btn_save).isClickable());
        waitFor(() -> edit.findViewById(R.id.btn_save).isClickable()); // AMap's answer, whatever it is offline

        tap(edit, R.id.tv_district);
        confirm();
        assertEquals("广东省广州市花都区", text(edit, R.id.tv_district));
        waitFor(() -> edit.findViewById(R.id.btn_save).isClickable());

        tap(edit, R.id.tv_market);
        popup().findViewById(R.id.btn_top).performClick();
        assertEquals("狮岭站", text(edit, R.id.tv_market));

        tap(edit, R.id.ll_Description);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CategorySelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(8, pick.intent.getIntExtra("extend", 0));
        ArrayList<CategoryListBean.CategoryBean> chosen = new ArrayList<>();
        chosen.add(category(1, "五金配件"));
        chosen.add(category(27, "纺织皮革"));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("bean", chosen));
        assertEquals("五金配件、纺织皮革", text(edit, R.id.tv_description));

        tap(edit, R.id.btn_next);
        pickPhoto(edit, R.id.shop_logo, 0);
        pickPhoto(edit, R.id.roundImageView, 3);
        tap(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.saveOk), ShadowToast.getTextOfLatestToast());

        // read back: the editor loads the shop the server now keeps for this user
        afterHttpCache();
        LoginUser.setCurrentSupplier(null);
        ShopEditActivity again = start(ShopEditActivity.class, null);
        waitFor(() -> name.equals(text(again, R.id.edit_name)));
        assertEquals("狮岭站", text(again, R.id.tv_market));
        assertEquals("广东省广州市花都区", text(again, R.id.tv_district));
        assertEquals("狮岭镇新街8号", text(again, R.id.edit_address_detail));
        DbSupplierBean saved = LoginUser.getCurrentSupplier();
        assertEquals(1, saved.getMarketId());
        assertEquals(1, saved.getCat1());
        assertEquals(27, saved.getCat2());
        assertTrue(saved.getShowImagesUrl1().startsWith("upload/shop/"));
        assertTrue(saved.getProfilePhotoUrl().startsWith("upload/shop/"));
    }

    /** Edit my shop: the form filled from the server, an empty name refused, then Supplier/Update; one market can be chosen. */
    @Test
    public void editMyShop() {
        logIn("zhaoliu");
        ShopEditActivity edit = start(ShopEditActivity.class, LoginUser.getCurrentSupplier());
        waitFor(() -> "联发箱包加工厂".equals(text(edit, R.id.edit_name)));
        EditText name = edit.findViewById(R.id.edit_name);
        name.setText(" ");
        tap(edit, R.id.btn_save);
        assertEquals(edit.getString(R.string.shopNameHint), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("联发箱包加工厂");
        String tel = "020-8" + System.nanoTime() % 10000000;
        ((EditText) edit.findViewById(R.id.edit_phone)).setText(tel);
        tap(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.saveEditOk), ShadowToast.getTextOfLatestToast());
        afterHttpCache();
        ShopEditActivity again = start(ShopEditActivity.class, LoginUser.getCurrentSupplier());
        waitFor(() -> tel.equals(text(again, R.id.edit_phone)));

        // with exactly one market cached, its button chooses it
        Page<DbMarketBean> markets = AppCacheUtils.getNearbyMarket();
        try {
            loadMarkets();
            Page<DbMarketBean> one = AppCacheUtils.getNearbyMarket();
            one.getRows().subList(0, one.getRows().size() - 1).clear();
            AppCacheUtils.setNearbyMarket(one);
            ShopEditActivity single = start(ShopEditActivity.class, LoginUser.getCurrentSupplier());
            tap(single, R.id.tv_market);
            View chooser = popup();
            chooser.findViewById(R.id.btn_middle).performClick();
            assertEquals(one.getRows().get(0).getName(), text(single, R.id.tv_market));
        } finally {
            AppCacheUtils.setNearbyMarket(markets);
        }
    }

    /** Binding a QR code: a scanned code nobody bound (5201) leads to binding: SMS code (a wrong one refused), salesman, BindQrCode; then the code opens my shop. */
    @Test
    public void bindAPrintedQrCodeToMyShop() {
        logIn("zhaoliu");
        String code = UUID.randomUUID().toString().replace("-", "");
        ShopQrCodeBindActivity bind = next(shopHome(code), ShopQrCodeBindActivity.class);
        waitFor(() -> "138****0005".equals(text(bind, R.id.tv_mobile)));
        String sms = requestSmsCode(bind);

        ((EditText) bind.findViewById(R.id.edit_code)).setText("99999999");
        tap(bind, R.id.btn_next);
        ((EditText) bind.findViewById(R.id.edit_salesman)).setText("王业务");
        ((EditText) bind.findViewById(R.id.edit_salesmanMobile)).setText("13700000009");
        tap(bind, R.id.btn_save);
        waitFor(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.edit_code)).setText(sms);
        tap(bind, R.id.btn_save);
        waitFor(bind::isFinishing);
        assertEquals("二维码绑定成功", ShadowToast.getTextOfLatestToast());

        afterHttpCache();
        ShopIndexActivity home = shopHome(code);
        assertFalse(home.isFinishing());
        assertEquals(SHOP4_UUID, home.shop.SupplierUUID);
    }

    /** Verify my shop: SMS code to the shop's phone (a wrong one refused), Auth; the supplier is then authenticated. */
    @Test
    public void verifyMyShop() {
        logIn("zhaoliu");
        LoginUser.setCurrentSupplier(null);
        ShopAuthActivity auth = start(ShopAuthActivity.class, null);
        waitFor(() -> "138****0005".equals(text(auth, R.id.tv_mobile)));
        String sms = requestSmsCode(auth);

        ((EditText) auth.findViewById(R.id.edit_code)).setText("99999999");
        tap(auth, R.id.btn_save);
        waitFor(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertFalse(auth.isFinishing());

        ((EditText) auth.findViewById(R.id.edit_code)).setText(sms);
        tap(auth, R.id.btn_save);
        waitFor(auth::isFinishing);

        afterHttpCache();
        LoginUser.setCurrentSupplier(null);
        start(ShopAuthActivity.class, null); // asks the server for my shop again
        waitFor(() -> LoginUser.getCurrentSupplier() != null);
        assertEquals(1, LoginUser.getCurrentSupplier().getAuthState());
    }

    /** Rules: binding needs a login; a user without a shop (5000) is offered to open one, from binding and from verifying. */
    @Test
    public void bindingAndVerifyingNeedAShop() {
        assertTrue(start(ShopQrCodeBindActivity.class, "0a1b2c3d4e5f46a7b8c9d0e1f2a3b4c5").isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shopBindQrcodeLoginBind), ShadowToast.getTextOfLatestToast());

        logIn("buyer");
        LoginUser.setCurrentSupplier(null);
        for (Class<? extends Activity> screen : new Class[]{ShopQrCodeBindActivity.class, ShopAuthActivity.class}) {
            ShadowAlertDialog.reset();
            Activity activity = start(screen, "9f8e7d6c5b4a43210fedcba987654321");
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            confirm();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShopEditActivity.class.getName(), open.getComponent().getClassName());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Taps "get code" and returns the code the server sent to zhaoliu's shop phone. */
    private static String requestSmsCode(Activity screen) {
        String before = SERVER.lastSmsCode(ZHAOLIU_MOBILE);
        tap(screen, R.id.btn_get_code);
        waitFor(() -> SERVER.lastSmsCode(ZHAOLIU_MOBILE) != null && !SERVER.lastSmsCode(ZHAOLIU_MOBILE).equals(before));
        return SERVER.lastSmsCode(ZHAOLIU_MOBILE);
    }

    /** Markets as the index tab caches them (Market/Search through MainActivity's index tab). */
    private static void loadMarkets() {
        AppCacheUtils.setNearbyMarket(null);
        startIndexTab();
        start(ShopEditActivity.class, LoginUser.getCurrentSupplier()); // its load request reaches the index tab
        waitFor(() -> AppCacheUtils.getNearbyMarket() != null);
    }

    /** The main screen, whose index tab loads what other screens ask for; what it starts itself (permissions) is set aside. */
    private static void startIndexTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null || shadowOf(main).getNextStartedActivityForResult() != null) {
            // drained
        }
    }

    private static CategoryListBean.CategoryBean category(int id, String name) {
        CategoryListBean.CategoryBean bean = new CategoryListBean.CategoryBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    /** Picks a photo for an image button as the system picker would, runs the crop screen, waits for the compressed file. */
    private static void pickPhoto(ShopEditActivity edit, int imageId, int slot) {
        tap(edit, imageId);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(edit))));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> newFiles(edit).get(slot) != null); // Luban compresses on its own thread
    }

    private static File photo(Activity activity) {
        File file = new File(activity.getCacheDir(), "photo-" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    private static List<File> newFiles(ShopEditActivity edit) throws Exception {
        Field field = ShopEditActivity.class.getDeclaredField("lstNewFile");
        field.setAccessible(true);
        List<File> files = (List<File>) field.get(edit);
        assertNotNull(files);
        return files;
    }
}
