/*
 * Binds each DbTraceHistoryBean browsing-history record to a row. The row shows the product name
 * as its title, the shop name as its description, and the product image loaded in small size from
 * its path. Values are read through the bean's getters.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;

/**
 * 浏览足迹列表Adapter
 */

public class TraceHistoryListAdapter extends ListBaseAdapter<DbTraceHistoryBean> {


    public TraceHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_favor_frament_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        DbTraceHistoryBean item = mDataList.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.getProductName());

        TextView tvDesc = holder.getView(R.id.tv_desc);
        tvDesc.setText(item.getShopName());

        // The image is loaded only when a product image path exists. Otherwise the image view is
        // cleared.
        ImageView sdvImage = holder.getView(R.id.item_favor_image);
        if(!StringUtil.isEmpty(item.getProductImage())){
            ImageLoadUtils.load(mContext, sdvImage, AppImageUtils.getSmallFullUrl(item.getProductImage()));
        } else {
            // Clearing matters because the row's holder is reused, so without it a record with no
            // image would still show the previous record's picture.
            ImageLoadUtils.with(mContext).clear(sdvImage);
        }
    }
}
