/*
 * Shows product properties read-only, one row per ProductPropDataBean, with the name followed by a
 * full-width colon and then its value.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;

/**
 * 商品更多数据
 */
public class ProductPropDataAdapter extends ListBaseAdapter<ProductPropDataBean> {

    @Override
    public int getLayoutId() {
        return R.layout.product_detail_propdata_item;
    }

    public ProductPropDataAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ProductPropDataBean bean = mDataList.get(position);
        String name = bean.Name;
        // The colon is added only to a name that is not empty, so a row without a name shows no
        // lone "：".
        if (!StringUtil.isEmpty(name)) {
            name += "：";
        }
        ((TextView) holder.getView(R.id.tv_hint)).setText(name);
        ((TextView) holder.getView(R.id.tv_value)).setText(bean.PropValue);
    }
}
