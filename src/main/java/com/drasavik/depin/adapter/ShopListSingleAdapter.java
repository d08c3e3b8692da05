/*
 * Binds each ShopBean to a shop-list row with a small-size image, the shop name and a category
 * line. The category label is read from resources once in the constructor, suffixed with a
 * full-width colon, and then reused for every row.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;

/**
 * 店铺列表Adapter
 */

public class ShopListSingleAdapter extends ListBaseAdapter<ShopBean> {

    private String categoryTitle;

    public ShopListSingleAdapter(Context context) {
        super(context);
        categoryTitle = mContext.getString(R.string.shopMainCategoryTitle);
        categoryTitle += "：";
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ShopBean item = mDataList.get(position);
        ImageView imageView = holder.getView(R.id.item_image);

        ImageLoadUtils.load(holder.itemView.getContext(),
                imageView,
                AppImageUtils.getSmallFullUrl(item.ShowImagesUrl1));

        (((TextView) holder.getView(R.id.tv_name))).setText(item.Name);


        TextView categoryTextView = (TextView) holder.getView(R.id.tv_desc);

        // Appending builds a new string, so categoryTitle keeps its plain prefix across rows. A
        // row with Description "Tea" shows the label, the colon and "Tea". An empty Description
        // leaves just the label and the colon.
        String temp = categoryTitle;
        //分类
        if (!StringUtil.isEmpty(item.Description)) {
            temp += item.Description;
        }
        categoryTextView.setText(temp);
    }

}
