/*
 * Vertical list adapter for category tree entries. Each entry's name is drawn in red when
 * isSelected() is true and in black otherwise. Taps are passed on as the bound position to an
 * optional OnItemClickListener. The caller is expected to update the selection and then refresh
 * the adapter.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

/**
 * @des 分类选择器垂直适配器
 */

public class CategorySelectorVAdapter extends ListBaseAdapter<CategoryTreeBean> {
    /**
     * Optional; stays null until setOnItemClickListener is called, and taps do nothing while it is
     * null.
     */
    private OnItemClickListener itemClickListener;

    public CategorySelectorVAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        CategoryTreeBean categoryTreeBean = mDataList.get(position);
        TextView nameTV = holder.getView(R.id.tv_name);
        // Unlike the horizontal adapter, there is no null check, so every entry must be non-null.
        nameTV.setText(categoryTreeBean.getName());
        // The color is only recomputed on bind, so changing isSelected needs a notify call to take
        // effect on screen.
        nameTV.setTextColor(mContext.getResources().getColor(categoryTreeBean.isSelected() ? R.color.depinRed : R.color.black));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    // Passes the position captured at bind time, not the holder's current adapter
                    // position.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_selector;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
