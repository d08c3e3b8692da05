/*
 * Robolectric tests that drive the app's start-up path and its background jobs against the
 * replacement server reached through the inherited SERVER and the serverTable/changeServerTable
 * helpers. Each test builds the activity it needs and acts on its views or calls its callbacks. It
 * then uses waitFor until network results or main-looper timers have landed, and asserts on
 * started intents, toasts, dialogs, values cached in AppCacheUtils and LoginUser, or rows the
 * server recorded. Shared statics such as AppConfig.AD_SHOW and the AppCacheUtils caches are set
 * or cleared at the start of the tests that depend on them. A test that changes a server table
 * puts it back in a finally block.
 */
package com.drasavik.depin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.IndexShopNewestList;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.golbal.ServerConfig;
import com.drasavik.depin.ui.CardPersonalDetailActivity;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.SplashActivity;
import com.drasavik.depin.ui.UserFavorCategoryActivity;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.ui.WebActivity;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.widget.tag.TagFlowLayout;
import com.drasavik.depin.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up and background jobs: splash ad, first-run interests, forced login, exit, session refresh, crash logs, server config, background refresh and update check, WeChat. */
public class StartupJobsTest extends JobsTestBase {

    /**
     * Turns the ad on and clears the static advertisement field by reflection, so each splash
     * reads its ad from what the caller left in the persisted cache or from the server, not from
     * an object kept by an earlier activity.
     */
    private static SplashActivity splash() {
        AppConfig.AD_SHOW = true;
        setStatic(AppCacheUtils.class, "advertisement", null);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** A tap on the splash ad opens the main screen and on top of it the ad's link (the countdown may have ended first). */
    private static void assertAdTapOpens(SplashActivity splash, String link) {
        // The intents started before the tap are read and dropped, so the list read after the tap
        // holds only what the tap itself started, even if the countdown already launched the main
        // screen.
        started(splash);
        splash.findViewById(R.id.iv_ad).performClick();
        List<Intent> next = started(splash);
        // Exactly two starts, in this order: the main screen first so it lies under the web page,
        // then WebActivity carrying the ad link as the String extra "bean".
        assertEquals(2, next.size());
        assertEquals(MainActivity.class.getName(), next.get(0).getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), next.get(1).getComponent().getClassName());
        assertEquals(link, next.get(1).getStringExtra("bean"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAdTapOpensMainThenTheAdsLink() {
        // Built on the server's base URL so the expected link matches whatever loopback port the
        // server got.
        String link = SERVER.baseUrl() + "web/shop.html?id=8d4e6f7a1b2c3d4e5f60718293a4b5c6";
        // nothing cached: the countdown starts with the ad just loaded, and a tap opens that ad
        AppCacheUtils.setAdvertisement(null);
        SplashActivity fresh = splash();
        // With an empty cache the hint only turns visible after the ad has been fetched, so the
        // tap waits for it.
        waitFor(() -> fresh.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE);
        assertAdTapOpens(fresh, link);
        // the next start shows the cached ad and counts down at once
        SplashActivity cached = splash();
        assertEquals(View.VISIBLE, cached.findViewById(R.id.tv_hint).getVisibility());
        assertAdTapOpens(cached, link);
    }

    @Test
    public void splashBroughtToTheFrontOnlyCloses() {
        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create() runs, as when the system brings an existing task to the front; the
        // activity must finish without starting anything.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, front).create().get();
        // Android throws SuperNotCalledException when onCreate returns without calling super; Robolectric only records it
        assertTrue((boolean) ReflectionHelpers.getField(splash, "mCalled"));
        assertTrue(splash.isFinishing());
        assertTrue(started(splash).isEmpty());
    }

    @Test
    public void firstRunPicksInterestsAndHomeLoadsTheirProducts() {
        // No favourites (null) makes this a first run: the main screen starts the interests picker
        // and loads the newest-shops section, but no product section until a choice exists.
        MainActivity main = startMain(new Intent(), null);
        Intent intent = started(main, UserFavorCategoryActivity.class);
        waitFor(() -> section(main, IndexShopNewestList.class) != null);
        assertNull(section(main, IndexProductList.class));

        UserFavorCategoryActivity picker = Robolectric.buildActivity(UserFavorCategoryActivity.class, intent).setup().get();
        // Opened on first run, the picker hides its back button and labels its confirm button
        // openAppTitle.
        assertEquals(View.GONE, picker.findViewById(R.id.head_iv_back).getVisibility());
        assertEquals(picker.getString(R.string.openAppTitle), text(picker, R.id.search_button));
        // Confirming with nothing chosen only shows productImageSelectedCategoryTips and keeps the
        // picker open.
        picker.findViewById(R.id.search_button).performClick();
        assertEquals(picker.getString(R.string.productImageSelectedCategoryTips), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Tags exist only after the category list arrives; laying out at 1920 px gives them
        // positions, so the touch below lands on the first tag.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.lrecyclerview)).getAdapter().getItemCount() > 0);
        layout(picker, 1920);
        TagFlowLayout tags = picker.findViewById(R.id.tag_flow_layout);
        View first = tags.getChildAt(0);
        assertEquals("箱包五金", ((android.widget.TextView) first).getText().toString());
        // The first tag is chosen by a raw down/up pair 5 px inside its top-left corner, as a
        // finger would, not by performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            tags.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, first.getLeft() + 5, first.getTop() + 5, 0));
        }
        picker.findViewById(R.id.search_button).performClick();
        assertTrue(picker.isFinishing());
        // Confirming now closes the picker and stores that first tag as category id 2.
        assertEquals(2, AppCacheUtils.getUserFavorCategory().get(0).getId());

        // Lets delayed main-thread work run for a second before waiting for the product section.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> section(main, IndexProductList.class) != null);
        List<ProductBean> products = section(main, IndexProductList.class).getProducts();
        assertFalse(products.isEmpty());
        for (ProductBean product : products) {
            assertTrue(product.Name, Arrays.asList(2, 3, 4, 5).contains(product.CatId)); // 箱包五金 and its children
        }
    }

    @Test
    public void mainWithExtendTrueForcesLogin() {
        MainActivity main = startMain(new Intent().putExtra("extend", true), FAVOURITES);
        started(main, UserLoginActivity.class);
    }

    @Test
    public void backOnMainAsksThenClosesEveryScreen() {
        MainActivity main = startMain();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialogMessageExitApp), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeRefreshesADayOldSessionAndAFailedRefreshLogsOut() {
        // The AES key is kept to check that the refreshed session still carries it.
        String aesKey = logIn("zhangsan").getAesKey();
        // With the refresh time set to 1, starting the main screen refreshes the session;
        // LoginUser.isRefresh turning false marks the end, and the account and key must be
        // unchanged.
        LoginUser.getUser().setRefreshTime(1);
        startMain();
        waitFor(() -> !LoginUser.isRefresh());
        LoginUserBean renewed = LoginUser.getUser();
        assertEquals("zhangsan", renewed.getAccount());
        assertEquals(aesKey, renewed.getAesKey());

        LoginUser.getUser().setRefreshTime(1);
        // The same due session but with a token the server never issued: the refresh fails and the
        // user is logged out, so LoginUser ends up with no user.
        LoginUser.getUser().setToken("a-session-the-server-never-gave");
        startMain();
        waitFor(() -> !LoginUser.isNotNull());
    }

    @Test
    public void crashLogsAreUploadedTenToARequestAndDeleted() throws IOException {
        MainActivity main = startMain();
        File dir = new File(AppConfig.CRASH_DIR);
        dir.mkdirs();
        // Twelve files, each with its own ';'-terminated marker, so batches of ten per request
        // take exactly two requests (10 + 2).
        for (int i = 0; i < 12; i++) {
            try (FileWriter out = new FileWriter(new File(dir, "a1-" + i + ".log"))) {
                out.write("a1-crash-" + i + ";");
            }
        }
        EventBusUtils.uploadCrash(main);
        // Joins the exception text of every server log row that holds a marker; the upload is
        // complete once all twelve markers appear and exactly two such rows exist.
        waitFor(() -> {
            String uploaded = "";
            int requests = 0;
            for (JsonObject log : serverTable("logs")) {
                if (log.get("exception").getAsString().contains("a1-crash-")) {
                    uploaded += log.get("exception").getAsString();
                    requests++;
                }
            }
            for (int i = 0; i < 12; i++) {
                // The trailing ';' keeps marker 1 from matching inside markers 10 and 11.
                if (!uploaded.contains("a1-crash-" + i + ";")) {
                    return false;
                }
            }
            return requests == 2;
        });
        // The first and last files are gone, so uploaded logs are deleted.
        assertFalse(new File(dir, "a1-0.log").exists());
        assertFalse(new File(dir, "a1-11.log").exists());
    }

    @Test
    public void serverConfigIsFetchedAndKept() {
        startMain();
        String key = ServerConfig.SCAN_URL_INSIDE_VIEW_PATTERN_STRING;
        // Both the in-memory map and the cached pattern for this key are cleared, so the value can
        // only come from a fresh server fetch.
        ServerConfig.configMap.clear();
        AppCacheUtils.setAppActivityPattern(null, key);
        ServerConfig.getAppActivityPattern();
        waitFor(() -> ServerConfig.configMap.containsKey(key));
        // The fetched pattern must cover the web paths for shops, products, newest shops and
        // personal cards, and be written back to the cache under the same key.
        assertTrue(ServerConfig.configMap.get(key).contains("/web/(shop|product|newestshop|card/personal)"));
        assertEquals(ServerConfig.configMap.get(key), AppCacheUtils.getAppActivityPattern(key));
    }

    @Test
    public void eighteenSecondsAfterStartCachesRefreshAndANewerVersionIsForced() {
        // Every cache the delayed job fills is emptied, including the static allCategory copy, so
        // each check below passes only on fresh data.
        AppCacheUtils.setNearbyMarket(null);
        AppCacheUtils.setAllCategory(null);
        setStatic(AppCacheUtils.class, "allCategory", null);
        AppCacheUtils.setAttachmentTypes(null);
        // A copy of the first version row with code 1000 and Skiped and Cancelable set to 0 is
        // added, so the update dialog must offer 9.9.9 and not be cancelable.
        JsonObject newer = serverTable("versions").get(0).deepCopy();
        newer.addProperty("VersionCode", 1000);
        newer.addProperty("AppVersion", "9.9.9");
        newer.addProperty("Skiped", 0);
        newer.addProperty("Cancelable", 0);
        changeServerTable("versions", versions -> versions.add(newer));
        try {
            startMain();
            // Advances 18 seconds of main-looper time, the delay the test name gives for the cache
            // refresh and update check.
            ShadowLooper.idleMainLooper(18, TimeUnit.SECONDS);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && AppCacheUtils.getNearbyMarket() != null
                    && AppCacheUtils.hasAllCategory() && AppCacheUtils.getAttachmentTypes() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 9.9.9", shadowOf(dialog).getTitle().toString());
            assertFalse(shadowOf(dialog).isCancelable());
            // Each cache must hold as many entries as the server table it came from.
            assertEquals(serverTable("markets").size(), AppCacheUtils.getNearbyMarket().getRows().size());
            assertEquals(serverTable("categories").size(), AppCacheUtils.getAllCategory().size());
            assertEquals(serverTable("attachmentTypes").size(), AppCacheUtils.getAttachmentTypes().size());
        } finally {
            // Removed in finally so later tests see the original versions table even when an
            // assertion fails.
            changeServerTable("versions", versions -> versions.remove(newer));
        }
    }

    /**
     * A request shaped like one coming back from a mini program: only message.messageExt is
     * filled, holding a type and an id.
     */
    private static ShowMessageFromWX.Req fromMiniProgram(String messageExt) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = messageExt;
        return req;
    }

    @Test
    public void weChatMiniProgramOpensShopProductOrCardAndShareAnswersToast() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Type and id joined by '&' percent-encoded as %26: this one must open the shop screen
        // showing SHOP_1.
        entry.onReq(fromMiniProgram("1%261"));
        open(started(entry, ShopIndexActivity.class), ShopIndexActivity.class, R.id.tv_title, SHOP_1);
        // A plain '&' works as well: type 3 opens the card screen with the id after it as a String
        // extra.
        entry.onReq(fromMiniProgram("3&3c2b1a09f8e74d6c5b4a392817060504"));
        assertEquals("3c2b1a09f8e74d6c5b4a392817060504",
                started(entry, CardPersonalDetailActivity.class).getSerializableExtra("bean"));
        // onResp reads the same form from extMsg: type 2 opens product "101", and the entry
        // activity finishes afterwards.
        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        back.extMsg = "2%26101";
        entry.onResp(back);
        assertEquals("101", started(entry, ProductDetailActivity.class).getSerializableExtra("bean"));
        assertTrue(entry.isFinishing());

        // A share response with ERR_OK, sent to a fresh entry activity, must toast the
        // share-success text.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(shared);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
