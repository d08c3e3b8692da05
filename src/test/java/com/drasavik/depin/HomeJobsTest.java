/*
 * Drives the home feed of MainActivity through helpers inherited from JobsTestBase. section gives
 * the loaded data of a feed section by its bean class and row gives that section's view. Each test
 * taps views in a row and then checks the intent that started the next screen, including its
 * "bean" extra. Several tests start logged out, so tapping a feature that needs an account must
 * open login or register first.
 */
package com.drasavik.depin;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.bean.DbCategoryBean;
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
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ProductImgSearchTakePhotoActivity;
import com.drasavik.depin.ui.ProductSearchActivity;
import com.drasavik.depin.ui.ProductSearchRecordActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopSearchActivity;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.ui.UserRegisterActivity;
import com.drasavik.depin.ui.WebActivity;
import com.drasavik.depin.ui.frament.CircleFrament;
import com.drasavik.flashview.LoopViewPagerLayout;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;
import com.drasavik.flashview.modle.BannerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home tab jobs: the feed, banner, menu, market/shop/ad rows, products, search buttons. */
public class HomeJobsTest extends JobsTestBase {

    @Test
    public void feedShowsItsSectionsFromAFreshStart() {
        // With the cache cleared, the market section can only come from loading, not from a stored
        // copy.
        AppCacheUtils.setIndexMarket(null); // nothing cached yet
        MainActivity main = startMain();
        assertEquals("狮岭站", section(main, IndexMarketContent.class).getMarketses().get(0).getName());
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
        // Newest shops and products are only checked for a count range, at most 8 and 10, not for
        // which items appear.
        assertTrue(newest.size() > 0 && newest.size() <= 8);
        List<ProductBean> products = section(main, IndexProductList.class).getProducts();
        assertTrue(products.size() > 0 && products.size() <= 10);
    }

    @Test
    public void withoutFavouriteCategoriesTheListIsToldOfEverySection() {
        // null as the category list starts the screen with no favourite categories, as the test
        // name needs.
        MainActivity main = startMain(new Intent(), null);
        waitFor(() -> section(main, IndexShopNewestList.class) != null);
        LRecyclerView list = main.findViewById(R.id.lrecyclerview);
        int[] told = {0};   // the sections the list had when it was last told to redraw
        ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Records the section count at each onChanged, so what remains is the count at the
                // last redraw notice.
                told[0] = feed(main).size();
            }
        });
        list.refresh();   // pulled down: the sections load again, one answer after another
        waitFor(() -> section(main, IndexShopNewestList.class) != null);
        waitForAnswers();
        // If a section arrived without a later onChanged, the recorded count would be below the
        // feed's size and this would fail.
        assertEquals(feed(main).size(), told[0]);
    }

    @Test
    public void tabsStillSwitchOnAScreenRecreatedByTheSystem() {
        favourites(FAVOURITES);
        // setup runs create, start and resume. recreate then destroys and rebuilds the activity as
        // a configuration change does, with fragments restored from saved state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        controller.recreate();
        MainActivity main = controller.get();
        main.findViewById(R.id.mian_tab_circle).performClick();
        // Idling runs the pending fragment transaction that the tab click queued.
        ShadowLooper.idleMainLooper();
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Only fragments that are not hidden and have a view count as shown, so after the
            // switch exactly the circle tab must be visible.
            if (!tab.isHidden() && tab.getView() != null) shown.add(tab.getClass());
        }
        assertEquals(Collections.singletonList(CircleFrament.class), shown);
    }

    @Test
    public void bannersOfAShopAndOfAProductOpenTheirScreens() {
        MainActivity main = startMain();
        LoopViewPagerLayout banner = row(main, IndexBannerList.class).findViewById(R.id.mLoopViewPagerLayout);
        layout(main, 8000);
        ViewGroup pages = banner.getLoopViewPager();
        started(main);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        Map<String, Object> opened = new HashMap<>();
        waitFor(() -> {
            for (Intent intent : started(main)) {
                opened.put(intent.getComponent().getClassName(), intent.getSerializableExtra("bean"));
            }
            // Stops once two different screens have opened, or as soon as a web page opens, in
            // which case the asserts below find no entries for the expected screens.
            return opened.size() >= 2 || opened.containsKey(WebActivity.class.getName());
        });
        assertEquals(SHOP_1_UUID, opened.get(ShopIndexActivity.class.getName()));
        // The product banner passes its id as the text "201" under the same "bean" key, while the
        // shop banner passes the shop's uuid.
        assertEquals("201", opened.get(ProductDetailActivity.class.getName()));
    }

    @Test
    public void menuOpensCategoryProductsOrAllCategories() {
        MainActivity main = startMain();
        layout(main, 1920);
        main.findViewById(R.id.ll_menu).performClick();
        // The intent that opened ProductSearchActivity must carry a DbCategoryBean for the first
        // menu entry.
        DbCategoryBean category = (DbCategoryBean) started(main, ProductSearchActivity.class).getSerializableExtra("bean");
        assertEquals(1, category.getId());
        assertEquals("五金配件", category.getName());
        main.findViewById(R.id.ll_menu5).performClick();
        started(main, CategorySelectorActivity.class);
        main.findViewById(R.id.ll_menu10).performClick(); // the card tab needs a login
        // The "extend" extra names the tab to go to after login, and 0 is what getIntExtra returns
        // when it is missing.
        assertEquals(R.id.main_tab_share, started(main, UserLoginActivity.class).getIntExtra("extend", 0));
    }

    @Test
    public void rowsOpenTheShopTheShopListAndTheAd() {
        MainActivity main = startMain();
        View hot = row(main, IndexShopList.class);
        // Taps the first item of the hot-shop recycler, which must open the shop page for the
        // first hot shop.
        tapFirstItem(hot, R.id.recycler_view);
        assertEquals(SHOP_1, ((ShopBean) started(main, ShopIndexActivity.class).getSerializableExtra("bean")).Name);
        hot.findViewById(R.id.ll_more).performClick();
        started(main, ShopSearchActivity.class);
        row(main, IndexAdList.class).findViewById(R.id.iv_ad).performClick(); // logged out: register first
        started(main, UserRegisterActivity.class);
    }

    @Test
    public void productTapOpensItAndNextBatchMovesOnToTheNextInterest() {
        // Two favourite categories are given in order, and the products section pages through the
        // first one before it moves on to the second.
        MainActivity main = startMain(new Intent(), Arrays.asList(category(27, "0", "纺织皮革"), category(60, "0", "辅料配件")));
        waitFor(() -> section(main, IndexProductList.class) != null);
        View products = row(main, IndexProductList.class);
        tapFirstItem(products, R.id.recycler_product);
        ProductBean first = (ProductBean) started(main, ProductDetailActivity.class).getSerializableExtra("bean");
        assertEquals(section(main, IndexProductList.class).getProducts().get(0).Id, first.Id);
        assertEquals(2, first.ShopId); // 纺织皮革's three products fill its first page
        products.findViewById(R.id.ll_refresh).performClick(); // its empty second page
        waitForAnswers();
        // The second press, after the empty page, moves on to the next favourite category, whose
        // products the assertion below checks.
        products.findViewById(R.id.ll_refresh).performClick();
        waitForAnswers();
        List<String> next = new ArrayList<>();
        for (ProductBean p : section(main, IndexProductList.class).getProducts()) {
            next.add(p.ShopName);
        }
        assertEquals(Arrays.asList("美织辅料", "美织辅料", "美织辅料"), next); // 辅料配件's products
    }

    @Test
    public void searchButtonsOpenTextSearchAndPhotoSearchAfterLogin() {
        MainActivity main = startMain();
        main.findViewById(R.id.tv_search).performClick();
        started(main, ProductSearchRecordActivity.class);
        main.findViewById(R.id.btn_take_photo).performClick();
        started(main, UserLoginActivity.class);
        // Photo search needs an account: the first press opens login, and after logIn the same
        // button opens the photo search screen.
        logIn("buyer");
        main.findViewById(R.id.btn_take_photo).performClick();
        started(main, ProductImgSearchTakePhotoActivity.class);
    }
}
