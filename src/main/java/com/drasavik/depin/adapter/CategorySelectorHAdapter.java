/*
 * Horizontal list adapter for category tree entries. Real categories show their name in black. A
 * null entry is allowed and shows the selectedHint string in red. Taps are reported as the bound
 * position through an optional OnItemClickListener, which the caller registers with
 * setOnItemClickListener.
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

public class CategorySelectorHAdapter extends ListBaseAdapter<CategoryTreeBean> {
    /**
     * May be null; clicks are ignored until a listener is set.
     */
    private OnItemClickListener itemClickListener;

    public CategorySelectorHAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final CategoryTreeBean categoryTreeBean = mDataList.get(position);
        TextView nameTV = holder.getView(R.id.tv_name);
        // Null entries are valid here and act as a placeholder slot that shows the hint instead of
        // a name.
        if(categoryTreeBean != null){
            nameTV.setText(categoryTreeBean.getName());
            nameTV.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            nameTV.setText(R.string.selectedHint);
            nameTV.setTextColor(mContext.getResources().getColor(R.color.depinRed));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if(itemClickListener != null){
                    // Reports the position captured when the item was bound; if the list changes
                    // without a rebind, this index can be out of date.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_selector_horizontal;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
