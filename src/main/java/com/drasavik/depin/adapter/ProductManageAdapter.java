/*
 * Lists the merchant's products with thumbnail, name and price. The edit and delete buttons share
 * one listener that forwards the adapter position to itemClickListener, which can tell the two
 * apart only by the clicked view. The product button opens ProductDetailActivity with the bean.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.math.BigDecimal;

/**
 * 商品管理
 */
public class ProductManageAdapter extends ListBaseAdapter<ProductBean> {
    private String symbolZero; // 零
    private String symbolYuan; // 元
    /**
     * Rebuilt on every bind, so the field keeps only the listener from the most recent row.
     */
    private View.OnClickListener onClickListener; // 编辑、删除按钮的点击监听
    private OnItemClickListener itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.product_manage_item;
    }

    public ProductManageAdapter(Context context) {
        super(context);
        symbolZero = context.getString(R.string.currencySymbolZero);
        symbolYuan = context.getString(R.string.currencySymbolYuan);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_image);
        final ProductBean product = (ProductBean) mDataList.get(position);
        // For a null item the views keep whatever the recycled holder last showed.
        if (product == null) return;
        if (!StringUtil.isEmpty(product.ShowImageUrl1)) {
            ImageLoadUtils.load(holder.itemView.getContext(), imageView, AppImageUtils.getSmallFullUrl(product.ShowImageUrl1));
        } else {
            // Clearing the image when there is no URL stops a recycled view from showing the
            // previous product's picture.
            ImageLoadUtils.with(holder.itemView.getContext()).clear(imageView);
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(product.Name);
        ((TextView) holder.getView(R.id.tv_price)).setText(BigDecimal.ZERO.compareTo(product.Price) == 0 ? symbolZero : product.Price + symbolYuan);
        // The listener reads the position at bind time and the listener field at click time, so a
        // later setOnItemClickListener call still takes effect.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        };
        holder.getView(R.id.btn_edit).setOnClickListener(onClickListener);
        holder.getView(R.id.btn_delete).setOnClickListener(onClickListener);
        // 跳转产品详情
        holder.getView(R.id.btn_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // putExtra with an object compiles only for Serializable or Parcelable types, so
                // ProductBean must be one of them.
                intent.putExtra("bean", product);
                mContext.startActivity(intent);
            }
        });
    }
}
