/*
 * Generic RecyclerView holder base that ties each holder to one BaseBean subtype, which subclasses
 * turn into views in bindItem.
 */
package com.drasavik.depin.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.bean.BaseBean;

/**
 * Base View Holder
 */
public abstract class BaseViewHolder<T extends BaseBean> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 根据对应类型
     * @param bean T 类型
     */
    public abstract void bindItem(T bean);
}
