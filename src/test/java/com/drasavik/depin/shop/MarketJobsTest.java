package com.drasavik.depin.shop;

import android.view.View;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.IndexMarketContent;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.MarketDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopSearchActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A market's page, from the home tab's market strip on a fresh start: its hot shops, then all its shops; taps open a shop. */
public class MarketJobsTest extends ShopTestBase {

    @Test
    public void marketPageShowsHotShopsAndAllShopsOfTheMarket() {
        AppCacheUtils.setIndexMarket(null); // nothing cached yet
        MainActivity main = startMain();
        tapFirstItem(row(main, IndexMarketContent.class), R.id.item_recycleview);
        MarketDetailActivity page = next(main, MarketDetailActivity.class);
        View content = page.findViewById(android.R.id.content);
        waitFor(() -> !rows(content, R.id.s_recyclerview).isEmpty()); // the grid is asked for after the hot strip
        View top = ((View) page.findViewById(R.id.hot_recyclerview).getParent());
        assertEquals("狮岭站", ((android.widget.TextView) top.findViewById(R.id.tv_title)).getText().toString());

        List<String> hot = shopNames(rows(content, R.id.hot_recyclerview));
        assertEquals(Arrays.asList("恒达五金", "鑫源皮革"), hot.subList(0, 2)); // by HotSort
        List<String> all = shopNames(rows(content, R.id.s_recyclerview));
        assertTrue(all.containsAll(Arrays.asList("恒达五金", "鑫源皮革")));
        assertFalse(all.contains("美织辅料")); // 白云站

        clickRow(content, R.id.s_recyclerview, 1 + all.indexOf("鑫源皮革")); // row 0 is the market header
        assertEquals("鑫源皮革", ((ShopBean) shadowOf(page).getNextStartedActivity().getSerializableExtra("bean")).Name);
        clickRow(content, R.id.hot_recyclerview, 0);
        ShopIndexActivity shop = next(page, ShopIndexActivity.class);
        assertEquals("恒达五金", text(shop, R.id.tv_title));

        top.findViewById(R.id.ll_more).performClick();
        ShopSearchActivity search = next(page, ShopSearchActivity.class);
        assertNull(search.getIntent().getExtras()); // not limited to this market
    }
}
