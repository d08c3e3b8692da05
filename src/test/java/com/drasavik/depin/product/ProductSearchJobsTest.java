/*
 * Job tests for product search against the test server: keyword search with its stored history,
 * the sort, market and category filters with paging, the home category buttons, and the category
 * selector, both for search and for a shop's categories. home() seeds a favourite category and
 * opens a laid-out MainActivity. search() goes through the record screen to the result screen.
 * shownIds then waits for an exact row count and returns the ids as a sorted set, which the tests
 * compare with TreeSet literals. The expected ids and counts come from the server's data.
 */
package com.drasavik.depin.product;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.SelectorBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.ui.CategorySelectorActivity;
import com.drasavik.depin.ui.CategorySelectorFragment;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.ProductSearchActivity;
import com.drasavik.depin.ui.ProductSearchRecordActivity;
import com.drasavik.depin.ui.ShopEditActivity;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.SharedUtil;
import com.drasavik.depin.widget.category.entity.CategoryListBean;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product search: keyword with history, filters and paging, the fixed home categories and the category selector. */
public class ProductSearchJobsTest extends ProductJobsBase {

    /** Where both search screens keep the history (SharedUtil). */
    private static final String HISTORY = "SHARED_SEARCH_LSIT_KEY";

    /** The home tab (a favourite category saved, so the first-run picker stays closed), laid out. */
    static MainActivity home() {
        // Stored before MainActivity is created, so the home tab finds a favourite already saved
        // on its first start.
        AppCacheUtils.setUserFavorCategory(new ArrayList<>(Arrays.asList(
                JsonUtil.fromJson("{\"Id\":2,\"Pid\":\"1\",\"Name\":\"箱包五金\"}", CategoryTreeBean.class))));
        MainActivity main = open(MainActivity.class, new Intent());
        // Layout gives the views sizes and positions, which the taps, touches and row lookups
        // need.
        layout(main);
        return main;
    }

    /** Ids of the products the search screen lists, once its answer is in. */
    static Set<Integer> shownIds(ProductSearchActivity search, int count) {
        // Waiting for the exact count, not just a non-empty list, keeps a list that is still
        // filling or has appended too much from passing.
        waitFor(() -> ProductJobsBase.<ProductBean>rows(search, R.id.lurecycler_view).size() == count);
        Set<Integer> ids = new TreeSet<>();
        for (ProductBean p : ProductJobsBase.<ProductBean>rows(search, R.id.lurecycler_view)) {
            ids.add(p.Id);
        }
        // The TreeSet drops repeats, so a product listed twice leaves ids one short of count and
        // fails here.
        assertEquals("a product is listed twice", count, ids.size());
        return ids;
    }

    /** Scrolls the list to its end, where it asks for the next page. */
    static void loadMore(Activity screen) {
        LRecyclerView list = screen.findViewById(R.id.lurecycler_view);
        layout(screen);
        // An offset far beyond any list height reaches the end whatever the rows measure.
        list.scrollBy(0, 1000000);
        // The idle state is delivered by hand so the list runs its end-of-list check and asks for
        // the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Opens a filter tab's popup and returns its (left) option list. */
    static RecyclerView filter(ProductSearchActivity search, int tab) {
        tap(search, tab);
        // Each call taps the tab again, so a popup closed by an earlier choice is reopened before
        // its list is read.
        return popup().findViewById(R.id.left_recycler_view);
    }

    /**
     * Returns the index of the first checked option, or -1 when none is checked. After row 2 of
     * the order popup is tapped, it returns 2.
     */
    static int checkedOption(RecyclerView options) {
        List<SelectorBean> list = rows(options);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                return i;
            }
        }
        return -1;
    }

    /** Home search box, then the words typed and searched on the keyboard. */
    static ProductSearchActivity search(MainActivity main, String words) {
        tap(main, R.id.tv_search);
        ProductSearchRecordActivity record = next(main, ProductSearchRecordActivity.class);
        EditText input = record.findViewById(R.id.edt_search);
        input.setText(words);
        // Acts like the keyboard's search key. An empty word list searches with no keyword.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return next(record, ProductSearchActivity.class);
    }

    @Test
    public void keywordSearchFromHomeShowsMatchesAndKeepsHistory() {
        MainActivity main = home();
        // Products 101 and 302 are the two that match the word.
        assertEquals(new TreeSet<>(Arrays.asList(101, 302)), shownIds(search(main, "拉链"), 2));

        // The next visit lists the word; a tap on it searches again, "clear all" empties the list.
        tap(main, R.id.tv_search);
        ProductSearchRecordActivity again = next(main, ProductSearchRecordActivity.class);
        ViewGroup tags = again.findViewById(R.id.tag_flow_layout);
        layout(again);
        // The word just searched is expected as the first tag.
        assertEquals("拉链", ((TextView) tags.getChildAt(0)).getText().toString());
        touch(tags.getChildAt(0));
        assertEquals(new TreeSet<>(Arrays.asList(101, 302)), shownIds(next(again, ProductSearchActivity.class), 2));
        tap(again, R.id.btn_clear_all);
        // Clearing all history is only done after the dialog is confirmed.
        confirm();
        assertEquals(0, tags.getChildCount());
    }

    @Test
    public void historyKeepsTheNewest21Words() {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < 21; i++) words.add("词" + i);
        // Seeds a history that is already full, with 21 words stored oldest last.
        SharedUtil.putString(RuntimeEnvironment.getApplication(), HISTORY, JsonUtil.toJson(words));
        search(home(), "拉链");
        List<String> kept = JsonUtil.fromJson(SharedUtil.getString(RuntimeEnvironment.getApplication(), HISTORY),
                new TypeToken<List<String>>() {
                });
        // The new word goes to the front, making 22 entries, and the list is cut back to 21. That
        // leaves 拉链 followed by 词0 to 词19, so 词20 is dropped and kept.get(20) is 词19.
        assertEquals(21, kept.size());
        assertEquals("拉链", kept.get(0));
        assertEquals("词19", kept.get(20));
    }

    @Test
    public void sortMarketAndCategoryFiltersReloadFromPageOneAndShowTheirChoice() {
        // With no keyword, the first page holds 10 products.
        ProductSearchActivity search = search(home(), "");
        shownIds(search, 10);
        ((LRecyclerView) search.findViewById(R.id.lurecycler_view)).refresh(); // pulled down: also reloads the markets
        shownIds(search, 10);
        loadMore(search);
        waitFor(() -> rows(search, R.id.lurecycler_view).size() > 10);
        // Records how many products two pages hold, so the re-sorted listing can be checked
        // against the same total.
        int twoPages = shownIds(search, rows(search, R.id.lurecycler_view).size()).size();

        // Newest first: the new listing starts at page 1 again, so load-more brings its second page.
        tapRow(filter(search, R.id.tv_order), 2);
        // The new sort starts again from page one, so the list shrinks back to 10 before
        // load-more.
        shownIds(search, 10);
        loadMore(search);
        shownIds(search, twoPages);
        List<ProductBean> newestFirst = rows(search, R.id.lurecycler_view);
        for (int i = 1; i < newestFirst.size(); i++) {
            // Each product must be no newer than the one before it.
            assertTrue(newestFirst.get(i - 1).PubDate.compareTo(newestFirst.get(i).PubDate) >= 0);
        }
        assertEquals(2, checkedOption(filter(search, R.id.tv_order)));
        assertEquals("最新发布", text(search, R.id.tv_order));

        // Market 白云站 (row 2 after "不限" and 狮岭站), then 辅料配件 > 拉链 within it.
        waitFor(() -> ProductJobsBase.<SelectorBean>rows(filter(search, R.id.tv_market)).size() == 4);
        tapRow(filter(search, R.id.tv_market), 2);
        // Choosing a market reloads the list with only its three products.
        assertEquals(new TreeSet<>(Arrays.asList(301, 302, 303)), shownIds(search, 3));
        assertEquals(2, checkedOption(filter(search, R.id.tv_market)));
        RecyclerView categories = filter(search, R.id.tv_category);
        assertEquals("辅料配件", ProductJobsBase.<SelectorBean>rows(categories).get(3).getName());
        tapRow(categories, 3);
        // Tapping a left-hand category fills the right-hand list with its children in the same
        // popup.
        RecyclerView children = popup().findViewById(R.id.right_recycler_view);
        assertEquals("拉链", ProductJobsBase.<SelectorBean>rows(children).get(1).getName());
        tapRow(children, 1);
        // The category filter narrows within the chosen market, so only 302 remains.
        assertEquals(new TreeSet<>(Arrays.asList(302)), shownIds(search, 1));
        assertEquals("拉链", text(search, R.id.tv_category));
    }

    @Test
    public void homeCategoryButtonsSearchTheirCategory() {
        MainActivity main = home();
        tap(main, R.id.ll_menu2);
        ProductSearchActivity search = next(main, ProductSearchActivity.class);
        // The second home menu button opens the search already filtered by this category.
        assertEquals("纺织皮革", text(search, R.id.tv_category));
        assertEquals(new TreeSet<>(Arrays.asList(201, 202, 203)), shownIds(search, 3));
    }

    @Test
    public void categorySelectorFromHomeSearchesThePickedCategory() {
        MainActivity main = home();
        tap(main, R.id.ll_menu5);
        CategorySelectorActivity selector = next(main, CategorySelectorActivity.class);
        tapCategory(selector, "皮带扣");
        // The selector starts the search itself and finishes. The test then opens that intent with
        // open() and checks the category id 6 it carries.
        Intent intent = shadowOf(selector).getNextStartedActivity();
        assertEquals(6, ((DbCategoryBean) intent.getSerializableExtra("bean")).getId());
        assertTrue(selector.isFinishing());
        ProductSearchActivity search = open(ProductSearchActivity.class, intent);
        assertEquals(new TreeSet<>(Arrays.asList(104)), shownIds(search, 1));
    }

    @Test
    public void shopCategoriesAreMultiSelectedAndHandedBackToTheShopForm() {
        logIn("buyer");
        ShopEditActivity shop = open(ShopEditActivity.class, new Intent());
        tap(shop, R.id.ll_Description);
        ShadowActivity.IntentForResult request = shadowOf(shop).getNextStartedActivityForResult();
        // Request code 127 is the one the shop form uses for the category pick.
        assertEquals(127, request.requestCode);
        CategorySelectorActivity selector = open(CategorySelectorActivity.class, request.intent);
        tapCategory(selector, "箱包五金");
        tapCategory(selector, "真皮");
        tap(selector, R.id.head_ll_right);
        ShadowActivity result = shadowOf(selector);
        List<CategoryListBean.CategoryBean> picked = result.getResultIntent().getParcelableArrayListExtra("bean");
        // Each tapped child row adds one category, so the two taps return two.
        assertEquals(2, picked.size());
        shadowOf(shop).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
        // The shop form joins the names with 、 in the order they were picked.
        assertEquals("箱包五金、真皮", text(shop, R.id.tv_description));
    }

    /** Taps the child category row of that name in the selector's right-hand list. */
    static void tapCategory(CategorySelectorActivity selector, String name) {
        // The fragment is added after the activity starts, so the test waits for it before casting
        // the first fragment.
        waitFor(() -> !selector.getSupportFragmentManager().getFragments().isEmpty());
        CategorySelectorFragment fragment = (CategorySelectorFragment) selector.getSupportFragmentManager().getFragments().get(0);
        // The category list arrives later than the fragment, so the test waits for it as well.
        waitFor(() -> fragment.getListData() != null && !fragment.getListData().isEmpty());
        List<CategoryListBean.CategoryBean> list = fragment.getListData();
        for (int i = 0; i < list.size(); i++) {
            // Title rows are skipped, so only a child row with that name is tapped.
            if (name.equals(list.get(i).getName()) && !list.get(i).getIsTitle()) {
                tapRow((RecyclerView) fragment.getView().findViewById(R.id.rv), i);
                return;
            }
        }
        // No child row with that name was found.
        throw new AssertionError("no category " + name);
    }
}
