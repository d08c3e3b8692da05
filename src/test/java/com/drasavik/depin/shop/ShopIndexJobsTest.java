package com.drasavik.depin.shop;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.ui.GenerateQCActivity;
import com.drasavik.depin.ui.ShopDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopProductSearchActivity;
import com.drasavik.depin.ui.ShopQrCodeBindActivity;
import com.drasavik.depin.ui.ShopSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's home page, its tabs, favourite, detail, search, share and QR. */
public class ShopIndexJobsTest extends ShopTestBase {

    private static final String SHOP1_UUID = "5b0f2c1e9a7d4e3f8c6b1a2d3e4f5a61";

    /** Shop search and the shop's home page: shops found by words, a new search from the box; the tapped row opens that shop's home page. */
    @Test
    public void searchShopsAndOpenTheTappedShop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSearchActivity.class).putExtra("searchText", "恒达");
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, intent).setup().get();
        View list = search.findViewById(android.R.id.content);
        waitFor(() -> !rows(list, R.id.lrecyclerview).isEmpty());
        assertEquals(Arrays.asList("恒达五金"), shopNames(rows(list, R.id.lrecyclerview)));

        ((EditText) search.findViewById(R.id.edt_search)).setText("鑫源");
        tap(search, R.id.tv_search);
        waitFor(() -> shopNames(rows(list, R.id.lrecyclerview)).equals(Arrays.asList("鑫源皮革")));
        clickRow(list, R.id.lrecyclerview, 0);

        ShopIndexActivity home = next(search, ShopIndexActivity.class);
        assertEquals("鑫源皮革", text(home, R.id.tv_title));
        assertTrue(text(home, R.id.tv_desc).endsWith("：头层牛皮、羊皮、PU革批发，支持小批量"));
        // the home tab: the shop, then one block of its products
        View tab = tabView(home, R.id.rbtn_tab_index);
        waitFor(() -> rows(tab, R.id.lrecyclerview).size() == 2);
        List<ProductBean> products = ((IndexProductList) rows(tab, R.id.lrecyclerview).get(1)).getProducts();
        assertTrue(productNames(products).contains("头层牛皮 荔枝纹"));
        for (ProductBean p : products) assertEquals(2, p.ShopId);
    }

    /** Shop home page: it opens from a numeric id, the shop's UUID and a printed QR code; an unbound code (5201) goes to binding. */
    @Test
    public void shopHomeOpensFromIdsAndQrCodes() {
        assertEquals("鑫源皮革", text(shopHome(2), R.id.tv_title));
        assertEquals("鑫源皮革", text(shopHome("8d4e6f7a1b2c3d4e5f60718293a4b5c6"), R.id.tv_title));
        assertEquals("恒达五金", text(shopHome("0a1b2c3d4e5f46a7b8c9d0e1f2a3b4c5"), R.id.tv_title));

        logIn("lisi");
        String unbound = "9f8e7d6c5b4a43210fedcba987654321";
        ShopIndexActivity home = shopHome(unbound);
        assertTrue(home.isFinishing());
        Intent bind = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopQrCodeBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(unbound, bind.getSerializableExtra("bean"));
    }

    /** Product and timeline tabs: the hot, newest (newest first) and all tabs list this shop's products; the timeline tab this shop's posts. */
    @Test
    public void productAndTimelineTabsShowThisShopsItems() {
        ShopIndexActivity home = shopHome(1);
        List<String> hot = productNames(tabRows(home, R.id.rbtn_tab_hot));
        assertTrue(hot.contains("锌合金拉链头 5号"));
        assertFalse(hot.contains("强力隐形磁扣")); // not hot
        for (int tab : new int[]{R.id.rbtn_tab_newest, R.id.rbtn_tab_all}) {
            List<ProductBean> products = tabRows(home, tab), newestFirst = new ArrayList<>(products);
            assertTrue(productNames(products).containsAll(Arrays.asList("锌合金拉链头 5号", "强力隐形磁扣")));
            for (ProductBean p : products) assertEquals(1, p.ShopId);
            newestFirst.sort(Comparator.comparing((ProductBean p) -> p.PubDate).reversed());
            if (tab == R.id.rbtn_tab_newest) assertEquals(productNames(newestFirst), productNames(products));
        }
        List<String> titles = new ArrayList<>();
        for (Object post : tabRows(home, R.id.rbtn_tab_timeLine)) titles.add(((CircleBean) post).Title);
        assertEquals(Arrays.asList("锌合金拉链头到货"), titles);
    }

    /** Favouriting a shop from its home page; a later visit reads the favourite back from the server. */
    @Test
    public void favouriteAShopFromItsHomePage() {
        logIn("zhaoliu");
        ShopIndexActivity home = shopHome(3);
        String inFavor = home.getString(R.string.inFavor);
        waitForAnswers(); // the favour state the page asked for, so it can't land after the tap's answer
        tap(home, R.id.tv_favor);
        waitFor(() -> inFavor.equals(text(home, R.id.tv_favor)));

        afterHttpCache();
        ShopIndexActivity again = shopHome(3);
        waitFor(() -> inFavor.equals(text(again, R.id.tv_favor)));
    }

    /** Shop detail: the detail page from the home page's header: address, favourite and unfavourite, the map chooser. */
    @Test
    public void shopDetailTogglesFavouriteAndOpensTheAddressInAMapApp() {
        for (String pkg : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        logIn("zhaoliu");
        ShopIndexActivity home = shopHome(2);
        tap(home, R.id.ll_content);
        ShopDetailActivity detail = next(home, ShopDetailActivity.class);
        assertEquals("广东省广州市花都区狮岭镇皮革皮具城B区12号", text(detail, R.id.tv_address));
        String add = detail.getString(R.string.addFavor), cancel = detail.getString(R.string.cancelFavor);
        waitForAnswers(); // the page's favour state first
        tap(detail, R.id.btn_favor);
        waitFor(() -> cancel.equals(text(detail, R.id.btn_favor)));

        afterHttpCache();
        ShopDetailActivity again = start(ShopDetailActivity.class, 2); // by id: the shop and its favour state from the server
        waitFor(() -> cancel.equals(text(again, R.id.btn_favor)));
        tap(again, R.id.btn_favor);
        confirm();
        waitFor(() -> add.equals(text(again, R.id.btn_favor)));

        tap(again, R.id.ll_address);
        View chooser = popup();
        assertEquals(Arrays.asList("高德地图", "百度地图"), rows(chooser, R.id.recycler_view));
        clickRow(chooser, R.id.recycler_view, 1);
        Intent map = shadowOf(again).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        assertEquals("geo:0,0?q=" + Uri.encode("广州市花都区狮岭镇皮革皮具城B区12号"), map.getDataString());
    }

    /** Search in a shop: the search box of a shop's page searches that shop's products only. */
    @Test
    public void searchProductsInsideTheShop() {
        ShopIndexActivity home = shopHome(1);
        EditText box = home.findViewById(R.id.edt_search);
        box.setText(" 拉链 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopProductSearchActivity search = next(home, ShopProductSearchActivity.class);
        View list = search.findViewById(android.R.id.content);
        waitFor(() -> !rows(list, R.id.lrecyclerview).isEmpty());
        List<ProductBean> found = cast(rows(list, R.id.lrecyclerview));
        assertTrue(productNames(found).contains("锌合金拉链头 5号"));
        for (ProductBean p : found) assertEquals(1, p.ShopId); // shop 3's "5号铜拉链 开尾" is not listed
    }

    /** Share to WeChat: sharing the shop's pictures to a WeChat chat hands the downloaded images to WeChat's share screen. */
    @Test
    public void shareTheShopsPicturesToAWeChatChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopIndexActivity home = shopHome(1);
        tap(home, R.id.iv_share);
        popup().findViewById(R.id.send_image_to_session).performClick();
        Intent share = startedNext(home);
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), share.getComponent());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size()); // ShowImagesUrl1 and 2
        for (Uri image : images) assertNotNull(BitmapFactory.decodeStream(
                RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image)));
    }

    /** Shop QR code: "make QR code" in the share menu opens the QR screen with the shop's link, title and downloaded logo. */
    @Test
    public void makeTheShopsQrCode() {
        ShopIndexActivity home = shopHome(1);
        tap(home, R.id.iv_share);
        popup().findViewById(R.id.ll_generate_qrcode).performClick();
        Intent qr = startedNext(home);
        assertEquals(GenerateQCActivity.class.getName(), qr.getComponent().getClassName());
        QRcodeBean bean = (QRcodeBean) qr.getSerializableExtra("bean");
        assertEquals(SHOP1_UUID, bean.getId());
        assertTrue(bean.getContent().contains("shop.html?id=" + SHOP1_UUID + "&uid="));
        assertEquals("恒达五金" + home.getString(R.string.shopQrcodeTitle), bean.getTitle());
        assertEquals(0, bean.getType());
        assertNotNull(BitmapFactory.decodeFile(bean.getLogo().getPath()));
    }

    /** Rules: without a shop (no extra, unknown id) the shop screens close; with no map app the address says so. */
    @Test
    public void shopScreensCloseWithoutAShopAndNoMapAppIsTold() {
        String dataError = RuntimeEnvironment.getApplication().getString(R.string.toastDataError);
        assertTrue(start(ShopIndexActivity.class, null).isFinishing());
        assertEquals(dataError, ShadowToast.getTextOfLatestToast());
        assertTrue(shopHome(99999).isFinishing());
        ShopBean shop = shopHome(1).shop;
        assertTrue(start(ShopProductSearchActivity.class, null).isFinishing());

        tap(start(ShopDetailActivity.class, shop), R.id.ll_address);
        assertEquals("未安装地图应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopButtonsDoNothingWhileNoShopIsShown() {
        ShopIndexActivity home = shopHome(99999);   // no such shop: it never comes
        tap(home, R.id.tv_favor);
        tap(home, R.id.iv_share);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ShopDetailActivity detail = start(ShopDetailActivity.class, 99999);
        waitForAnswers();
        tap(detail, R.id.btn_favor);
        assertTrue(started(detail).isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Checks a tab and returns what its list shows once the first page is in. */
    private static <T> List<T> tabRows(ShopIndexActivity home, int tabId) {
        View tab = tabView(home, tabId);
        waitFor(() -> !rows(tab, R.id.lrecyclerview).isEmpty());
        return cast(rows(tab, R.id.lrecyclerview));
    }

    private static View tabView(ShopIndexActivity home, int tabId) {
        home.findViewById(tabId).performClick();
        Fragment[] tab = new Fragment[1];
        waitFor(() -> (tab[0] = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabId))) != null
                && tab[0].getView() != null);
        return tab[0].getView();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> cast(List<?> list) {
        return (List<T>) list;
    }

    private static List<String> productNames(List<ProductBean> products) {
        List<String> names = new ArrayList<>();
        for (ProductBean p : products) names.add(p.Name);
        return names;
    }
}
