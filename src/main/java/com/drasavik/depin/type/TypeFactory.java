/*
 * Contract for mapping a bean to a view type and mapping that view type back to a view holder.
 */
package com.drasavik.depin.type;

import android.view.View;

import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.holder.BaseViewHolder;

public interface TypeFactory {

    public int type(BaseBean bean);

    public BaseViewHolder onCreateViewHolder(View itemView, int viewType);
}
