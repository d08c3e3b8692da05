/*
 * Opens the Message tab, waits for the system notices to load into the list's adapter, and checks
 * their order and the text each row shows. A tap on one row then opens the notice's detail screen,
 * whose fields and header title are compared with the seeded notice.
 */
package com.drasavik.depin.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.SysNoticeListAdapter;
import com.drasavik.depin.bean.SysNoticeBean;
import com.drasavik.depin.ui.frament.MessageFrament;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Message tab: the system notices and one notice's detail. */
public class MessageJobsTest extends UiJobsBase {

    @Test
    public void noticesListNewestFirstAndATapShowsTheNotice() {
        MainActivity main = mainOnTab(R.id.main_tab_message);
        RecyclerView list = tab(main, MessageFrament.class).findViewById(R.id.lrecyclerview);
        List<SysNoticeBean> notices = ((SysNoticeListAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
        // The list is the adapter's live data, filled when the server's page arrives.
        waitFor(() -> !notices.isEmpty());
        assertEquals("图片搜索功能上线", notices.get(0).Title);   // seed: three notices, the newest last
        assertEquals(3, notices.size());
        // A row shows the notice's content text as it is.
        assertEquals("拍照即可找同款", text(row(list, 0), R.id.tv_content));

        // Tapping the second row, not the first, checks that the detail follows the tapped notice
        // rather than the top one.
        row(list, 1).performClick();
        SysNoticeDetailActivity detail = next(main, SysNoticeDetailActivity.class);
        assertEquals("店铺认证说明", text(detail, R.id.tv_title));
        assertEquals("2024-03-15 10:00:00", text(detail, R.id.tv_date));
        assertEquals("在“我的”中提交店铺认证，通过短信验证后即可获得认证标识。", text(detail, R.id.tv_content));
        assertEquals(string(R.string.msgNoticeDetailTitle), text(detail, R.id.head_tv_title));
    }
}
