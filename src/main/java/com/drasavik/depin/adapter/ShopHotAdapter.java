/*
 * Binds each ShopBean in the adapter's list to one hot-shop cell. The shop's first show image is
 * loaded in small size into a rounded image view, with a placeholder resource, and its name fills
 * the title. Taps on the whole cell are forwarded to an optional listener given through
 * setOnItemClickListener.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.depin.widget.RoundImageView;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

/**
 * 热门店铺Adapter
 */

public class ShopHotAdapter extends ListBaseAdapter<ShopBean> {

    private OnItemClickListener itemClickListener;


    public ShopHotAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_hot;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        RoundImageView ivItemImage = holder.getView(R.id.item_image);
        TextView nameTextView = holder.getView(R.id.tv_title);
        ShopBean item = mDataList.get(position);

        ImageLoadUtils.load(holder.itemView.getContext(),
                ivItemImage,
                AppImageUtils.getSmallFullUrl(item.ShowImagesUrl1),
                R.mipmap.logo_placeholder4_3);

        nameTextView.setText(item.Name);
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after the rows are bound still receives taps. With none set, taps are ignored. The
        // position passed is the one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
