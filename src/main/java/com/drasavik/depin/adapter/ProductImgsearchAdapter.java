/*
 * Binds image-search results into a two-column grid. Each cell gets margins by column parity and
 * an image whose height is computed once from the screen width. It shows price, name, shop,
 * category and a percentage built from Distance. Taps are forwarded to itemClickListener with the
 * adapter position.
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
 * 图片搜索
 */
public class ProductImgsearchAdapter extends ListBaseAdapter<ProductBean> {
    private OnItemClickListener itemClickListener;
    private Context mContext;
    private String symbolZero; // 零
    private String symbolYuan; // 元
    /**
     * Cached image height in pixels; 0 until the first bind computes it.
     */
    private int height = 0;

    @Override
    public int getLayoutId() {
        return R.layout.item_product_img_search;
    }

    public ProductImgsearchAdapter(Context context) {
        super(context);
        this.mContext = context;
        symbolZero = context.getString(R.string.currencySymbolZero);
        symbolYuan = context.getString(R.string.currencySymbolYuan);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ProductBean bean = mDataList.get(position);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Price uses compareTo rather than equals, so a value of 0.00 also shows symbolZero; any
        // other price is shown followed by symbolYuan.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
        // Even positions are the left column. With padding p, the outer side gets p and the inner
        // side p/2, so both screen edges and the column gap come to p. For p=16, the left cell's
        // margins are 16,8,8,8 and the right cell's are 8,8,16,8.
        if (position % 2 == 0) {
            params.setMargins(padding, padding / 2, padding / 2, padding / 2);
        } else {
            params.setMargins(padding / 2, padding / 2, padding, padding / 2);
        }
        ((TextView) holder.getView(R.id.tv_price)).setText(BigDecimal.ZERO.compareTo(bean.Price) == 0 ? symbolZero : bean.Price + symbolYuan);
        ((TextView) holder.getView(R.id.tv_name)).setText(bean.Name);
        ((TextView) holder.getView(R.id.tv_shop_name)).setText(bean.ShopName);
        ((TextView) holder.getView(R.id.tv_category)).setText(bean.CatName);
        ((TextView) holder.getView(R.id.tv_distance)).setText(bean.Distance + "%");
        holder.itemView.setLayoutParams(params);
        ImageView img = (ImageView) holder.getView(R.id.item_image);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Height is (screen width - 3p) / 2, the width left for one column after three margins.
        // For example, 1080 px with p=24 gives (1080-72)/2 = 504. It is computed once and reused
        // for every row.
        if (height == 0) {
            height = mContext.getResources().getDisplayMetrics().widthPixels;
            height = (height - padding * 3) / 2;
        }
        param.height = height;
        img.setLayoutParams(param);
        ImageLoadUtils.load(mContext,img, AppImageUtils.getSmallFullUrl(bean.ShowImageUrl1));
        // A new listener is set on every bind, so it carries the position of the item currently in
        // this view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
