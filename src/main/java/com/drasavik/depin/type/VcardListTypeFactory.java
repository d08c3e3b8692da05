/*
 * Maps card beans and card product lists to their layout ids and builds the matching holder for
 * each id, with no click wiring.
 */
package com.drasavik.depin.type;

import android.view.View;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.CardBean;
import com.drasavik.depin.bean.CardProductList;
import com.drasavik.depin.holder.BaseViewHolder;
import com.drasavik.depin.holder.VCardHolder;
import com.drasavik.depin.holder.VCardProductListHolder;

public class VcardListTypeFactory implements TypeFactory {
    @Override
    public int type(BaseBean bean) {

        if (bean instanceof CardBean) {
            return R.layout.item_card;

        } else if (bean instanceof CardProductList) {
            return R.layout.item_card_list_image;

        }


        // Unknown beans map to 0, and onCreateViewHolder then matches no case and returns null.
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View itemView, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case R.layout.item_card:
                baseViewHolder = new VCardHolder(itemView);
                break;
            case R.layout.item_card_list_image:
                baseViewHolder = new VCardProductListHolder(itemView);
                break;

        }
        return baseViewHolder;
    }
}
