/*
 * Pairs the presenter calls for the favored-supplier list and a shop's details with the View
 * callbacks that receive each result.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;

import java.util.Map;

public class FavorSupplierListContract {

    interface Presenter {
        /**
         * The implementation writes pageNum into params under the "page" key.
         */
        void getMyFavor(int pageNum, Map<String, Object> params);
        void getShopDetail(String uuid);

    }

    public interface View {
        void updateFavorListUI(Page<FavorSupplierBean> page);
        void updateShopDetailUI(ResonseMsg<ShopBean> shopBeanPg);

    }
}
