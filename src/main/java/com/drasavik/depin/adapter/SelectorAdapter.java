/*
 * Generic option list. Each row shows a name, in red when its SelectorBean is checked and in the
 * default font color otherwise, and may show a right-hand icon. Taps are forwarded to
 * itemClickListener with the position. The adapter only reads the checked flag; nothing here
 * changes it.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.SelectorBean;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

/**
 * 通用选择列表
 */
public class SelectorAdapter extends ListBaseAdapter<SelectorBean> {
    /**
     * Stays false with the one-argument constructor; set only through the two-argument one.
     */
    private boolean showRightIcon; // 是否显示右侧图标
    private OnItemClickListener itemClickListener;

    public SelectorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_option;
    }

    public SelectorAdapter(Context context, boolean showRightIcon) {
        super(context);
        this.showRightIcon = showRightIcon;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        SelectorBean bean = mDataList.get(position);
        // The checked flag is read on every bind, so a row's color changes only when the data
        // changes and the row is bound again.
        int valueColor = bean.isCheck() ? ContextCompat.getColor(mContext, R.color.depinRed) :
                ContextCompat.getColor(mContext, R.color.default_font);
        TextView tvText = (TextView) holder.getView(R.id.tv_text);
        tvText.setText(bean.getName());
        tvText.setTextColor(valueColor);
        // The same visibility applies to every row, because the flag belongs to the adapter, not
        // to the item.
        holder.getView(R.id.iv_right).setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so it always carries the position of the item
        // now in this view.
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
