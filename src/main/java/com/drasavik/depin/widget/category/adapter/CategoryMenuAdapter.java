/*
 * Shows a list of strings as menu rows. The row at checkedPosition gets the checked background and
 * red text, and every other row gets the normal look. Both colours are resolved once, when the
 * adapter is built.
 */
package com.drasavik.depin.widget.category.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.widget.category.CategoryViewHolder;
import com.drasavik.depin.widget.category.listener.OnItemClickListener;

import java.util.List;

public class CategoryMenuAdapter extends CategoryRecyclerAdapter<String> {
    private int tvNormalColor;
    private int tvSelectedColor;

    /**
     * Starts at 0, so the first row shows as checked until setCheckedPosition is called.
     */
    private int checkedPosition;

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // A full refresh rebinds both the previously checked row and the new one.
        notifyDataSetChanged();
    }


    public CategoryMenuAdapter(Context context, List<String> list, OnItemClickListener listener) {
        super(context, list, listener);
        tvNormalColor = context.getResources().getColor(R.color.grayCategoryMenu);
        tvSelectedColor = context.getResources().getColor(R.color.depinRed);

    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.category_item_menu_list;
    }

    @Override
    protected CategoryViewHolder getHolder(View view, int viewType) {
        SortHolder holder = new SortHolder(view, viewType, listener);
        return holder;
    }


    private class SortHolder extends CategoryViewHolder<String> {
        private TextView tvName;
        private View mView;

        SortHolder(View itemView, int viewType, OnItemClickListener listener) {
            super(itemView, viewType, listener);

            mView = itemView;
            tvName = itemView.findViewById(R.id.tv_sort);
        }

        @Override
        public void bindHolder(String bean, int position) {
            tvName.setText(bean);
            // Both branches set the background and the text colour because rows are recycled and
            // would otherwise keep their old styling.
            if (position == checkedPosition) {
                mView.setBackgroundResource(R.drawable.category_menu_checked);
                tvName.setTextColor(tvSelectedColor);
            } else {
                mView.setBackgroundResource(R.drawable.category_menu_normal);
                tvName.setTextColor(tvNormalColor);
            }
        }
    }
}
