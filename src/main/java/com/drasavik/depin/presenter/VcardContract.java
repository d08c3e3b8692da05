/*
 * Declares the contract for the card screen. The presenter loads the user's personal card,
 * supplier card and a hot-product list, and the view receives each result through its own update
 * method.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.List;

public class VcardContract {
    public interface View {
        void updatePersonalCardUI(ResonseMsg<DbPersonalCardBean> resonse);
        void updateSupplierCardUI(ResonseMsg<DbSupplierBean> resonse);
        void updateProductList(List<ProductBean> products);
    }

    interface Presenter {
        void getMyPersonalCard();
        void getMySupplierCard();
        void getProdunctList();
    }
}
