/*
 * Binds shops into a two-column grid. Each cell gets margins by column parity and an image whose
 * height is computed once from the screen width. The image loads with a placeholder logo, and taps
 * are forwarded to itemClickListener with the adapter position.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

/**
 * 商家列表
 */
public class ShopAdapter extends ListBaseAdapter<ShopBean> {

    private OnItemClickListener itemClickListener;
    /**
     * Cached image height in pixels; 0 until the first bind, then reused for every row.
     */
    int height = 0;
    public ShopAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_shop;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ShopBean bean = mDataList.get(position);
        ((TextView) holder.getView(R.id.tv_title)).setText(bean.Name);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
        // Even positions are the left column. With padding p, the outer margin is p and the inner
        // one p/2, so edges and the column gap both come to p. For p=16, the left cell's margins
        // are 16,8,8,8 and the right cell's are 8,8,16,8.
        if (position % 2 == 0) {
            params.setMargins(padding, padding / 2, padding / 2, padding / 2);
        } else {
            params.setMargins(padding / 2, padding / 2, padding, padding / 2);
        }
        holder.itemView.setLayoutParams(params);
        ImageView img = (ImageView) holder.getView(R.id.item_image);
        // The cast requires the image's parent in item_index_shop to be a RelativeLayout; any
        // other parent throws ClassCastException here.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) img.getLayoutParams();
        if (height == 0) {
            height = mContext.getResources().getDisplayMetrics().widthPixels;
            // Height is ((width/2) - 3p) * 3/4 in integer math, with the multiply done before the
            // divide. For width 1080 and p=24: 540-72 = 468, then 468*3/4 = 351.
            height = ((height / 2) - padding * 3) * 3 / 4;
        }
        param.height = height;
        img.setLayoutParams(param);
        // The placeholder resource is shown while the image loads.
        ImageLoadUtils.load(mContext,img,AppImageUtils.getSmallFullUrl(bean.ShowImagesUrl1),R.mipmap.logo_placeholder4_3);
        // A new listener is set on every bind, so it carries the position of the item now in this
        // view.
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
