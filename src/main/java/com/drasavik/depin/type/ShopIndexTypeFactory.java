/*
 * Pairs a shop header bean and product list beans with their layout ids and creates the two holder
 * kinds for those ids, using the layout id as the view type. Both holders get a forwarding click
 * listener, so one listener set on the factory receives clicks from the header and from the
 * product rows.
 */
package com.drasavik.depin.type;

import android.view.View;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.holder.BaseViewHolder;
import com.drasavik.depin.holder.ShopIndexProductHolder;
import com.drasavik.depin.holder.ShopIndexViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class ShopIndexTypeFactory implements TypeFactory {
    @Override
    public int type(BaseBean bean) {

        if (bean instanceof ShopBean) {
            return R.layout.shop_index_main_head;

        } else if (bean instanceof IndexProductList) {
            return R.layout.shop_index_main_newest;

        }


        // Any other bean yields 0, for which onCreateViewHolder returns null.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View itemView, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case R.layout.shop_index_main_head:
                baseViewHolder = new ShopIndexViewHolder(itemView);
                // Both branches wire clicks, unlike ListTypeFactory, where only product holders
                // are wired.
                onItemClick(baseViewHolder);
                break;
            case R.layout.shop_index_main_newest:
                baseViewHolder = new ShopIndexProductHolder(itemView);
                onItemClick(baseViewHolder);
                break;
        }
        return baseViewHolder;
    }

    /**
     * Read at click time by the wrappers built in onItemClick, so it can be set or replaced after
     * holders exist; a null value silently drops clicks.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void onItemClick(BaseViewHolder baseViewHolder) {
        if (baseViewHolder instanceof ShopIndexViewHolder) {
            ((ShopIndexViewHolder) baseViewHolder).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        } else if (baseViewHolder instanceof ShopIndexProductHolder) {
            ((ShopIndexProductHolder) baseViewHolder).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

    }
}
