/*
 * Binds each SysNoticeBean to a notice-list row with its title, its summary and its creation time,
 * shown as the stored text without formatting. No click handling is set up here.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.SysNoticeBean;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;

/**
 * 系统通知列表Adapter
 */

public class SysNoticeListAdapter extends ListBaseAdapter<SysNoticeBean> {

    public SysNoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notice_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        SysNoticeBean item = mDataList.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.Title);

        TextView tvSummary = holder.getView(R.id.tv_content);
        tvSummary.setText(item.Summary);

        // The date is only written when CreatedTime is present. Otherwise the date view is
        // cleared.
        TextView tvDate = holder.getView(R.id.item_tv_date);
        if (item.CreatedTime != null) {
            tvDate.setText(item.CreatedTime);
        } else {
            // Clearing matters because a reused row would otherwise keep the date from the notice
            // it showed before.
            tvDate.setText("");
        }

    }
}
