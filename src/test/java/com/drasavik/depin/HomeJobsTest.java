package com.drasavik.depin;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.bean.BannerBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.IndexAdList;
import com.drasavik.depin.bean.IndexBannerList;
import com.drasavik.depin.bean.IndexMarketContent;
import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.IndexShopList;
import com.drasavik.depin.bean.IndexShopNewestList;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.ui.CategorySelectorActivity;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.MarketDetailActivity;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ProductImgSearchTakePhotoActivity;
import com.drasavik.depin.ui.ProductSearchActivity;
import com.drasavik.depin.ui.ProductSearchRecordActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopSearchActivity;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.ui.UserRegisterActivity;
import com.drasavik.depin.ui.WebActivity;
import com.drasavik.flashview.LoopViewPagerLayout;
import com.drasavik.flashview.modle.BannerInfo;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Home tab jobs (start-user.md §1 B): the feed, banner, menu, market/shop/ad rows, products, search buttons. */
public class HomeJobsTest extends JobsTestBase {

    private static List<String> shopNames(List<ShopBean> shops) {
        List<String> names = new ArrayList<>();
        for (ShopBean shop : shops) {
            names.add(shop.Name);
        }
        return names;
    }

    /** The bound row of a home section: the feed laid out tall enough for every row. */
    private static View row(MainActivity main, Class<?> section) {
        layout(main, 8000);
        LRecyclerView list = main.findViewById(R.id.lrecyclerview);
        int position = feed(main).indexOf(section(main, section));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the first item of the first inner list of a home row. */
    private static void tapFirstItem(View row, int listId) {
        RecyclerView items = row.findViewById(listId);
        items.getChildAt(0).performClick();
    }

    @Test
    public void feedShowsItsSectionsAndPullToRefreshFetchesTheMarkets() {
        AppCacheUtils.setIndexMarket(null);
        MainActivity main = startMain();
        List<String> banners = new ArrayList<>();
        for (BannerInfo info : section(main, IndexBannerList.class).images) {
            banners.add(String.valueOf(info.title));
        }
        assertTrue(banners.contains("狮岭站全新上线"));
        assertFalse(banners.contains("商家免费入驻")); // bannerType 1 is the ad row
        assertEquals("商家免费入驻", section(main, IndexAdList.class).lstData.get(0).Name);
        List<String> hot = shopNames(section(main, IndexShopList.class).getList());
        assertEquals(SHOP_1, hot.get(0)); // HotSort 1
        assertFalse(hot.contains("美织辅料")); // not hot
        List<ShopBean> newest = section(main, IndexShopNewestList.class).getList();
        assertTrue(newest.size() > 0 && newest.size() <= 8);
        List<ProductBean> products = section(main, IndexProductList.class).getProducts();
        assertTrue(products.size() > 0 && products.size() <= 10);

        IndexMarketContent markets = section(main, IndexMarketContent.class);
        assertEquals("狮岭站", markets.getTitle());
        ((LRecyclerView) main.findViewById(R.id.lrecyclerview)).refresh(); // also fetches the markets, cleared above
        waitFor(() -> section(main, IndexMarketContent.class).getMarketses() != null
                && section(main, IndexProductList.class) != null);
        assertEquals("狮岭站", section(main, IndexMarketContent.class).getMarketses().get(0).getName());
    }

    @Test
    public void bannerTapHandsItsLinkToTheLinkHandler() {
        MainActivity main = startMain();
        LoopViewPagerLayout banner = row(main, IndexBannerList.class).findViewById(R.id.mLoopViewPagerLayout);
        layout(main, 8000);
        ((ViewGroup) banner.getLoopViewPager()).getChildAt(0).performClick();
        // the server's links are on its own host, which is no app host: the page opens on the web screen
        String link = started(main, WebActivity.class).getStringExtra("bean");
        List<String> links = new ArrayList<>();
        for (BannerInfo info : section(main, IndexBannerList.class).images) {
            links.add(((BannerBean) info.data).LinkUrl);
        }
        assertTrue(link, links.contains(link));
    }

    @Test
    public void menuOpensCategoryProductsOrAllCategories() {
        MainActivity main = startMain();
        layout(main, 1920);
        main.findViewById(R.id.ll_menu).performClick();
        DbCategoryBean category = (DbCategoryBean) started(main, ProductSearchActivity.class).getSerializableExtra("bean");
        assertEquals(1, category.getId());
        assertEquals("五金配件", category.getName());
        main.findViewById(R.id.ll_menu5).performClick();
        started(main, CategorySelectorActivity.class);
        main.findViewById(R.id.ll_menu10).performClick(); // the card tab needs a login
        assertEquals(R.id.main_tab_share, started(main, UserLoginActivity.class).getIntExtra("extend", 0));
    }

    @Test
    public void rowsOpenTheMarketTheShopTheShopListAndTheAd() {
        MainActivity main = startMain();
        ((LRecyclerView) main.findViewById(R.id.lrecyclerview)).refresh(); // fills the market row
        waitFor(() -> section(main, IndexMarketContent.class).getMarketses() != null
                && section(main, IndexProductList.class) != null);
        tapFirstItem(row(main, IndexMarketContent.class), R.id.item_recycleview);
        assertEquals("狮岭站", ((DbMarketBean) started(main, MarketDetailActivity.class).getSerializableExtra("bean")).getName());
        View hot = row(main, IndexShopList.class);
        tapFirstItem(hot, R.id.recycler_view);
        assertEquals(SHOP_1, ((ShopBean) started(main, ShopIndexActivity.class).getSerializableExtra("bean")).Name);
        hot.findViewById(R.id.ll_more).performClick();
        started(main, ShopSearchActivity.class);
        row(main, IndexAdList.class).findViewById(R.id.iv_ad).performClick(); // logged out: register first
        started(main, UserRegisterActivity.class);
    }

    @Test
    public void productTapOpensItAndRefreshShowsTheNextPage() {
        MainActivity main = startMain();
        View products = row(main, IndexProductList.class);
        tapFirstItem(products, R.id.recycler_product);
        ProductBean first = (ProductBean) started(main, ProductDetailActivity.class).getSerializableExtra("bean");
        assertEquals(section(main, IndexProductList.class).getProducts().get(0).Id, first.Id);
        products.findViewById(R.id.ll_refresh).performClick();
        waitFor(() -> {
            for (ProductBean p : section(main, IndexProductList.class).getProducts()) {
                if (p.Id == first.Id) {
                    return false;
                }
            }
            return true;
        });
        assertNotEquals(0, first.Id);
    }

    @Test
    public void searchButtonsOpenTextSearchAndPhotoSearchAfterLogin() {
        MainActivity main = startMain();
        main.findViewById(R.id.tv_search).performClick();
        started(main, ProductSearchRecordActivity.class);
        main.findViewById(R.id.btn_take_photo).performClick();
        started(main, UserLoginActivity.class);
        logIn("buyer");
        main.findViewById(R.id.btn_take_photo).performClick();
        started(main, ProductImgSearchTakePhotoActivity.class);
    }
}
