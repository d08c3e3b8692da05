/*
 * Tests the app's link handling through MainActivity, in three ways. scan() draws a QR image, runs
 * the real scanner screen on it, and hands the scanner's result back to MainActivity. follow()
 * passes a link straight to the handler the scan result goes through. The deep-link test starts
 * MainActivity with a view intent and later sends it a new one. Each helper first drains the
 * screens started so far, so it counts only the screens its own step opens. Native graphics lets
 * the QR bitmap be drawn and decoded for real.
 */
package com.drasavik.depin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.ui.CardPersonalDetailActivity;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopSearchActivity;
import com.drasavik.depin.ui.WebActivity;
import com.drasavik.depin.util.QRCodeUtil;
import com.drasavik.depin.util.ZxingUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links into native screens (shop, product and card pages; the newest-shops search): deep links, scanned
 * QR codes (decoded from an image by the scanner screen) and every link form the app writes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkJobsTest extends JobsTestBase {

    /**
     * A card id used only in the link forms below; each card form must hand it on unchanged as the
     * "bean" extra.
     */
    private static final String CARD_UUID = "3c2b1a09f8e74d6c5b4a392817060504";

    /** Scans a QR code of the text as a user does: scan button, scanner screen, result back in MainActivity. */
    private static List<Intent> scan(MainActivity main, String text) {
        // Drops the screens started earlier, such as those from startMain, so the list returned at
        // the end holds only what this scan opened.
        started(main);
        main.findViewById(R.id.btn_scan).performClick();
        ShadowActivity.IntentForResult[] request = {null};
        // The scan request may start only after other work, so the looper idles until a
        // start-for-result aimed at CaptureActivity shows up; other for-result starts are skipped.
        waitFor(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null
                        && CaptureActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    request[0] = next;
                }
            }
            return request[0] != null;
        });
        // The request code must match, or MainActivity would not treat the result as a scan.
        assertEquals(ZxingUtil.REQUEST_CODE_SCAN, request[0].requestCode);
        File code = new File(main.getCacheDir(), "scanned.jpg");
        // Writes a 400x400 QR code of the text into the cache folder; createQRImage answers true
        // once the file is written.
        assertTrue(QRCodeUtil.createQRImage(text, 400, 400, null, code.getPath()));
        // A copy of the app's own request with the image file as its data, so the scanner decodes
        // this file rather than a camera frame.
        Intent camera = new Intent(request[0].intent).setData(Uri.fromFile(code));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera).setup().get();
        // The scanner must finish with RESULT_OK, or there would be no scanned text to hand back.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Delivers the scanner's result intent to MainActivity against the original request, as
        // the system would after the scanner closes.
        shadowOf(main).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        List<Intent> opened = started(main);
        // The scanner itself also counts as a started screen; removing it leaves only the screens
        // the scanned text opened.
        opened.removeIf(intent -> intent.getComponent() != null
                && CaptureActivity.class.getName().equals(intent.getComponent().getClassName()));
        return opened;
    }

    @Test
    public void scannedShopCodeVcardAndNewestShopLinkOpenTheirScreens() {
        MainActivity main = startMain();
        // the shop's own QR code, as ShopIndexActivity writes it
        List<Intent> shop = scan(main, "https://www.shopapp.example:1000/web/shop.html?id=" + SHOP_1_UUID + "&uid=");
        // Exactly one screen, the shop page, and no web page alongside it.
        assertEquals(1, shop.size());
        // Waits until the title shows the seeded shop's name from the server, which proves the
        // UUID in the link found shop 1.
        open(shop.get(0), ShopIndexActivity.class, R.id.tv_title, SHOP_1);

        List<Intent> contact = scan(main, "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:王五\r\nTEL;TYPE=CELL:13800000009\r\nORG:联发箱包\r\nEND:VCARD");
        assertEquals(1, contact.size()); // the contact only, no web page
        assertEquals(Intent.ACTION_INSERT, contact.get(0).getAction());
        assertEquals("王五", contact.get(0).getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800000009", contact.get(0).getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // The newest-shops page link; its words parameter must reach the search screen as the
        // "searchText" extra.
        List<Intent> search = scan(main, AppConfig.WEB_URL + AppConfig.WEB_URL_INDEX_NEWSET_SHOP + ".html?words=五金");
        assertEquals("五金", search.get(0).getSerializableExtra("searchText"));
        ShopSearchActivity shops = Robolectric.buildActivity(ShopSearchActivity.class, search.get(0)).setup().get();
        assertEquals("五金", text(shops, R.id.edt_search));
        // The search runs against the server, so this waits until shop 1 is among the results.
        waitFor(() -> shopsShown(shops).contains(SHOP_1));
    }

    /**
     * Joins the shown shop names into one "[a, b]" string; contains() then matches a name anywhere
     * in it.
     */
    private static String shopsShown(Activity screen) {
        LRecyclerView list = screen.findViewById(R.id.lrecyclerview);
        return String.valueOf(((ListBaseAdapter<?>) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList()
                .stream().map(shop -> ((ShopBean) shop).Name).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void deepLinksOpenTheirScreenAtStartAndWhileRunning() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("depin://www.market-app.example/web/product.html?id=101"));
        // Saves a favourite category first so the first-run category picker stays away; a
        // controller is kept so that newIntent can be called later.
        favourites(FAVOURITES);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity main = controller.get();
        // Idles one second of looper time, so link handling posted with a delay gets to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("101", started(main, ProductDetailActivity.class).getSerializableExtra("bean"));

        // Delivers a second link to the running activity through onNewIntent, rather than starting
        // a new one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("depin://www.market-app.example/web/shop.html?id=" + SHOP_1_UUID)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        open(started(main, ShopIndexActivity.class), ShopIndexActivity.class, R.id.tv_title, SHOP_1);
    }

    /** Hands the link to the app's link handler and returns the one screen it opens. */
    private static Intent follow(MainActivity main, String link) {
        started(main);
        // Calls the handler directly, which checks how the link is read without going through the
        // scanner.
        QRCodeUtil.scanResultHandler(link, main);
        List<Intent> opened = started(main);
        // The link itself is the assertion message, so a failure names the form that broke.
        assertEquals(link, 1, opened.size());
        return opened.get(0);
    }

    private static void assertOpens(MainActivity main, String link, Class<?> screen, String id, String uid) {
        Intent intent = follow(main, link);
        assertEquals(link, screen.getName(), intent.getComponent().getClassName());
        assertEquals(link, id, intent.getSerializableExtra("bean"));
        // The uid parameter travels in the "extend" extra.
        assertEquals(link, uid, intent.getSerializableExtra("extend"));
    }

    @Test
    public void everyLinkFormTheAppWritesOpensItsNativeScreen() {
        MainActivity main = startMain();
        String shop = "https://www.shopapp.example:1000/web/shop.html?id=%s&uid=%s";            // ShopIndexActivity
        String shopMain = "https://www.shop-host.example:1000/web/shop.html?id=%s&uid=%s";      // ShopMainActivity
        String product = "https://app.example:1000/web/product.html?id=%s&uid=%s";              // ProductDetailActivity
        String card = "https://www.cards.example:1000/web/card/personal.html?id=%s&uid=%s";    // CardPersonalDetailActivity
        String vcardCard = "https://www.cardshop.example:1000/web/card/personal.html?id=%s&uid=%s"; // VCardHolder
        String vcardShop = "https://www.cardshop.example:1000/web/shop.html?id=%s&uid=%s";          // VCardHolder
        // Every shop form, on any of these hosts, must open ShopIndexActivity. For example, shop
        // with ("5b0f…61", "u1001") gives shop.html?id=5b0f…61&uid=u1001, and the test expects
        // bean "5b0f…61" and extend "u1001".
        for (String form : new String[]{shop, shopMain, vcardShop, AppConfig.WEB_URL_SHOP}) {
            assertOpens(main, String.format(form, SHOP_1_UUID, "u1001"), ShopIndexActivity.class, SHOP_1_UUID, "u1001");
        }
        for (String form : new String[]{product, AppConfig.WEB_URL_PRODUCT}) {
            // The uid is empty here and extend must come out null: an empty uid adds no extra.
            assertOpens(main, String.format(form, "101", ""), ProductDetailActivity.class, "101", null);
        }
        for (String form : new String[]{card, vcardCard, AppConfig.WEB_URL_CARD_PERSONAL}) {
            assertOpens(main, String.format(form, CARD_UUID, "u1001"), CardPersonalDetailActivity.class, CARD_UUID, "u1001");
        }
        // another site's page of the same name stays a web page
        String foreign = "https://www.example.com/web/shop.html?id=" + SHOP_1_UUID;
        // An unknown host opens WebActivity with the whole link as its "bean" extra.
        Intent web = follow(main, foreign);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(foreign, web.getStringExtra("bean"));
    }
}
