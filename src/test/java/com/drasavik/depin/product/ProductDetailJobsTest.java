/*
 * Exercises ProductDetailActivity under Robolectric, opened either from a search result or
 * straight by product id. Each test then checks what the screen shows, or which Intent a tap
 * starts. detail returns only once the shop description is filled, which later steps rely on.
 * favourIcon tells the two states of the favourite button apart by the colour at the centre of its
 * bitmap. favourites reads product ids off the favourites screen, so the server's record can be
 * checked independently of the icon.
 */
package com.drasavik.depin.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.model.uitl.ApiExceptionEngine;
import com.drasavik.depin.ui.GenerateQCActivity;
import com.drasavik.depin.ui.MyFavorListActivity;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ProductSearchActivity;
import com.drasavik.depin.ui.ShopDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail: what it shows, favourite, QR code, sharing, calling and opening the shop. */
public class ProductDetailJobsTest extends ProductJobsBase {

    /** The detail screen as a QR scan or a WeChat link opens it: by product id. */
    static ProductDetailActivity detail(String id) {
        // The id travels as a String under the key "bean".
        ProductDetailActivity detail = open(ProductDetailActivity.class, new Intent().putExtra("bean", id));
        waitFor(() -> text(detail, R.id.tv_shop_desc).length() > 0); // the shop's own answer is in
        return detail;
    }

    @Test
    public void detailFromSearchShowsProductShopPropertiesDescriptionAndHotList() {
        // The query runs from the home screen; once shownIds has waited on the results, the first
        // row is tapped.
        ProductSearchActivity search = ProductSearchJobsTest.search(ProductSearchJobsTest.home(), "锌合金");
        ProductSearchJobsTest.shownIds(search, 1);
        tapRow(search.findViewById(R.id.lurecycler_view), 0);
        ProductDetailActivity detail = next(search, ProductDetailActivity.class);
        RecyclerView hot = detail.findViewById(R.id.p_recycler_view);
        // The hot list's adapter exists only after its load answered, so rows(hot) below is not
        // read from an empty list.
        waitFor(() -> hot.getAdapter() != null);
        assertEquals("锌合金拉链头 5号", text(detail, R.id.tv_p_title));
        assertEquals("恒达五金", text(detail, R.id.tv_shop_name));
        assertTrue(text(detail, R.id.tv_shop_desc).startsWith("专业生产箱包五金配件"));
        assertEquals("锌合金压铸，表面电镀，耐拉耐磨，适用于5号尼龙及金属拉链。", text(detail, R.id.tv_product_detail));
        List<String> props = new ArrayList<>();
        // The type witness makes rows return property beans, each joined as Name=PropValue in list
        // order.
        for (ProductPropDataBean p : ProductJobsBase.<ProductPropDataBean>rows(detail, R.id.lrecyclerview_propdata)) {
            props.add(p.Name + "=" + p.PropValue);
        }
        assertEquals("[材质=锌合金, 表面处理=电镀枪色]", props.toString());
        assertEquals(101, ProductJobsBase.<ProductBean>rows(hot).get(0).Id);

        // A failed hot-list answer reaches the screen as null: the list stays empty.
        detail.updateHotProductsUI(null);
        // The list held product 101 just before, so emptiness shows the null answer cleared it.
        assertTrue(rows(hot).isEmpty());
    }

    @Test
    public void offlineAProductSeenBeforeIsShownFromTheCache() {
        // The first, online visit lets the app cache product 201; its title is kept for the
        // offline comparison.
        String title = text(detail("201"), R.id.tv_p_title);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as having no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ApiExceptionEngine.API_ERROR_NETWORK = 0; // no other no-network message shown lately
        ProductDetailActivity again = detail("201");
        assertEquals(title, text(again, R.id.tv_p_title));
        // The cached title and the no-network toast together show the screen both warned and fell
        // back.
        assertEquals(again.getString(R.string.exceptionNoNetwork), ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the favourite button shows its grey "cancel" dot (a favourite) or its orange "add" dot (not one). */
    static void favourIcon(ProductDetailActivity detail, boolean favourite) {
        ImageView icon = detail.findViewById(R.id.iv_favor);
        waitFor(() -> {
            layout(detail); // the icon is loaded by Glide, which waits for the view's size
            // Until Glide delivers, the drawable may be of another type; the poll just tries
            // again.
            if (!(icon.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap dot = ((BitmapDrawable) icon.getDrawable()).getBitmap();
            // Only the centre pixel is sampled. An orange dot with red 255 and blue 0 gives a
            // difference of 255, far above 60, so it reads as not a favourite; a grey dot has red
            // close to blue, under 60.
            int centre = dot.getPixel(dot.getWidth() / 2, dot.getHeight() / 2);
            return (Color.red(centre) - Color.blue(centre) < 60) == favourite;
        });
    }

    /** Product ids on the user's favourites screen (its product tab), once loaded. */
    static List<Integer> favourites() {
        MyFavorListActivity screen = open(MyFavorListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.lrecyclerview);
        // Waits for a non-empty list, so it only returns once at least one favourite exists.
        waitFor(() -> !rows(list).isEmpty());
        List<Integer> ids = new ArrayList<>();
        for (FavorProductBean f : ProductJobsBase.<FavorProductBean>rows(list)) {
            ids.add(f.ProductId);
        }
        return ids;
    }

    @Test
    public void favouriteTogglesOnAndOffAndIsKeptByTheServer() {
        logIn("buyer");
        ProductDetailActivity detail = detail("402");
        waitForAnswers(); // the screen's own favourite check first, so it can't overtake the tap's answer
        // Starting from a non-favourite and toggling twice ends the test as it began, so a rerun
        // sees the same start.
        favourIcon(detail, false);
        tap(detail, R.id.iv_favor);
        favourIcon(detail, true);
        // The server's record is checked through the favourites screen, not just the icon.
        assertTrue(favourites().contains(402));
        tap(detail, R.id.iv_favor);
        favourIcon(detail, false);
    }

    @Test
    public void qrCodeOpensTheCodeScreenForThisProduct() {
        ProductDetailActivity detail = detail("101");
        tap(detail, R.id.tv_generate_qrcode);
        Intent intent = startedNext(detail);
        assertEquals(GenerateQCActivity.class.getName(), intent.getComponent().getClassName());
        QRcodeBean code = (QRcodeBean) intent.getSerializableExtra("bean");
        assertEquals("https://app.example:1000/web/product.html?id=101&uid=", code.getContent());
        // Type 2 is the product type, which the code screen shows without a save button.
        assertEquals(2, code.getType());
        assertTrue(code.getTitle().startsWith("锌合金拉链头 5号"));
        assertTrue(code.getLogo().exists()); // its first photo, downloaded for the code's centre
    }

    @Test
    public void productIsSharedThroughWeChat() {
        ProductDetailActivity detail = detail("101");
        // The image share carries the description as EXTRA_TEXT, so the description must be in
        // before the tap.
        waitFor(() -> text(detail, R.id.tv_product_detail).length() > 0);
        tap(detail, R.id.ll_share);
        popup().findViewById(R.id.send_image_to_session).performClick();
        Intent intent = startedNext(detail); // WeChat's own share screen takes over
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", intent.getComponent().getClassName());
        assertEquals("锌合金压铸，表面电镀，耐拉耐磨，适用于5号尼龙及金属拉链。", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(2, intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size()); // its two photos, downloaded

        // The web page card goes through the SDK's sendReq (without WeChat installed it stops at its signature check).
        tap(detail, R.id.ll_share);
        popup().findViewById(R.id.send_webpage_to_session).performClick();
        // With no WeChat to answer, the SDK's log line is the only sign the request was sent.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
    }

    @Test
    public void shopCanBeCalledAndOpened() {
        ProductDetailActivity detail = detail("101");
        tap(detail, R.id.tv_tel);
        // btn_bottom confirms the call popup; the screen then starts ACTION_DIAL, which only fills
        // in the dialer.
        popup().findViewById(R.id.btn_bottom).performClick();
        Intent dial = startedNext(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000001"), dial.getData());

        tap(detail, R.id.ll_shop_detail);
        Intent shopDetail = startedNext(detail);
        assertEquals(ShopDetailActivity.class.getName(), shopDetail.getComponent().getClassName());
        // Shop name and shop image both pass the whole ShopBean under "bean"; shop 1 is the shop
        // of product 101.
        assertEquals(1, ((ShopBean) shopDetail.getSerializableExtra("bean")).Id);
        tap(detail, R.id.iv_shop);
        Intent shopHome = startedNext(detail);
        assertEquals(ShopIndexActivity.class.getName(), shopHome.getComponent().getClassName());
        assertEquals(1, ((ShopBean) shopHome.getSerializableExtra("bean")).Id);
    }
}
