/*
 * Binds each ProductBean into a two-column product card. The card holds the price text, name,
 * market name and category name, plus an image whose height is half the computed column width. Its
 * margins depend on the item's column and row. The column is taken from position parity, so even
 * positions are the left column and odd positions the right. Taps on a card are forwarded to the
 * optional listener set with setOnItemClickListener.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.math.BigDecimal;

/**
 * 店铺商品 Adapter
 */

public class ShopProductAdapter extends ListBaseAdapter<ProductBean> {
    private Context mContext;
    private String symbolYuan;
    private String symbolZero;

    int margin_horizontal;
    int padding;
    private int height = 0;

    private OnItemClickListener itemClickListener;

    public ShopProductAdapter(Context context) {
        super(context);
        mContext = context;
        symbolYuan = context.getString(R.string.currencySymbolYuan);
        symbolZero = context.getString(R.string.currencySymbolZero);
        margin_horizontal = this.mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
        padding = this.mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);

    }


    @Override
    public int getLayoutId() {
        return R.layout.item_index_product;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ProductBean item = mDataList.get(position);
        TextView price = (TextView) holder.getView(R.id.tv_price);
        // compareTo ignores scale, so a Price of 0.00 also counts as zero and shows the zero-price
        // symbol. Otherwise the number's text, such as 12.50, is followed by the yuan symbol.
        String strPrice = BigDecimal.ZERO.compareTo(item.Price) == 0 ? symbolZero : item.Price + symbolYuan;
        price.setText(strPrice);

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(item.Name);

        TextView tvShopName = (TextView) holder.getView(R.id.tv_market);
        tvShopName.setText(item.MarketName);

        TextView tvCategory = (TextView) holder.getView(R.id.tv_category);
        tvCategory.setText(item.CatName);

        // Fresh layout params are set on every bind, so a recycled card never keeps the margins of
        // its earlier position.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        // 两列布局：第一行上边距加倍，左列靠右留半边距，右列靠左留半边距
        int marginTop = (position > 1) ? margin_horizontal / 2 : margin_horizontal;
        int marginRight = (position % 2 == 0) ? margin_horizontal / 2 : 0;
        int marginBottom = margin_horizontal / 2;
        int marginLeft = (position % 2 == 0) ? 0 : margin_horizontal / 2;

        // With a 12 px margin, position 0 gets left 0, top 12, right 6 and bottom 6. Position 3
        // gets left 6, top 6, right 0 and bottom 6.
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        holder.itemView.setLayoutParams(params);

        ImageView ivItemImage = holder.getView(R.id.item_image);
        LinearLayout.LayoutParams paramsImage = (LinearLayout.LayoutParams) ivItemImage.getLayoutParams();
        // The image height is computed once and cached in height: screen width minus two paddings
        // and one margin, then halved. With a 1080 px screen, 30 px padding and an 18 px margin,
        // this gives (1080 - 78) / 2 = 501 px, reused for every card.
        if (height == 0) {
            int width = this.mContext.getResources().getDisplayMetrics().widthPixels - (padding * 2 + margin_horizontal);
            height = width / 2;
        }
        paramsImage.height = height;
        ivItemImage.setLayoutParams(paramsImage);
        ImageLoadUtils.load(mContext, ivItemImage, AppImageUtils.getSmallFullUrl(item.ShowImageUrl1));

        //设置Item的点击事件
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
