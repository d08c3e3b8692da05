package com.drasavik.depin.shop;

import android.view.View;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.ui.MarketDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopSearchActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: a market's page, from the index tab's market strip: its hot shops, then all its shops; taps open a shop. */
public class MarketJobsTest extends ShopTestBase {

    @Test
    public void marketPageShowsHotShopsAndAllShopsOfTheMarket() {
        DbMarketBean market = new DbMarketBean();
        market.setId(1);
        market.setName("狮岭站");
        market.setDescription("华南最大的皮革皮具原辅材料集散地");
        market.setProfilePhotoUrl("upload/market/1.jpg");
        MarketDetailActivity page = start(MarketDetailActivity.class, market);
        View content = page.findViewById(android.R.id.content);
        waitFor(() -> !rows(content, R.id.s_recyclerview).isEmpty()); // the grid is asked for after the hot strip
        View top = ((View) page.findViewById(R.id.hot_recyclerview).getParent());
        assertEquals("狮岭站", ((android.widget.TextView) top.findViewById(R.id.tv_title)).getText().toString());

        List<String> hot = names(rows(content, R.id.hot_recyclerview));
        assertEquals(Arrays.asList("恒达五金", "鑫源皮革"), hot.subList(0, 2)); // by HotSort
        List<String> all = names(rows(content, R.id.s_recyclerview));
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

    private static List<String> names(List<?> shops) {
        List<String> names = new ArrayList<>();
        for (Object s : shops) names.add(((ShopBean) s).Name);
        return names;
    }
}
