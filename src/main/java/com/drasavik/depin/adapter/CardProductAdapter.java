/*
 * Binds product cards that show a rounded thumbnail and a name, and opens ProductDetailActivity
 * when a card is tapped. Binding reads the product at the given position from the base adapter's
 * mDataList. It loads the small-image URL built from ShowImageUrl1, then attaches a click handler
 * that passes that same product to the detail screen as the extra "bean".
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.depin.widget.RoundImageView;

public class CardProductAdapter extends ListBaseAdapter<ProductBean> {

    public CardProductAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        RoundImageView roundImageView = holder.getView(R.id.roundImageView);
        // Declared final so the click listener below captures the product as it was at bind time.
        final ProductBean bean = (ProductBean) mDataList.get(position);
        ImageLoadUtils.load(holder.itemView.getContext(), roundImageView, AppImageUtils.getSmallFullUrl(bean.ShowImageUrl1));
        TextView nameTV = holder.getView(R.id.tv_name);
        nameTV.setText(bean.Name);
        // A new listener is set on each bind and replaces the one from the holder's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // The detail screen must read the product back under the same key, "bean".
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_ad;
    }
}
