/*
 * Binds recommended products to a rounded image and a name. Tapping anywhere on an item opens
 * ProductDetailActivity with the ProductBean under the extra "bean", the same key the product
 * management list uses.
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

/**
 * 商品推荐列表适配器
 */
public class ProductRecommendationAdapter extends ListBaseAdapter<ProductBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_product_ad;
    }

    public ProductRecommendationAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Declared final so the click listener below can capture it.
        final ProductBean productBean = mDataList.get(position);//获取当前数据
        RoundImageView imageView = (RoundImageView) holder.getView(R.id.roundImageView);
        ImageLoadUtils.load(holder.itemView.getContext(),imageView, AppImageUtils.getSmallFullUrl(productBean.ShowImageUrl1));
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        textView.setText(productBean.Name);

        //跳转到产品详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's context to build and start the Intent, rather than the
                // adapter's stored context.
                Intent intent = new Intent(v.getContext(), ProductDetailActivity.class);
                intent.putExtra("bean", productBean);
                v.getContext().startActivity(intent);
            }
        });
    }
}
