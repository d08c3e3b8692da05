/*
 * Defines the favor product list contract: the presenter loads a page of FavorProductBean entries
 * or one product by id, and the view receives the Page or the product's ResonseMsg.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.Map;

public class FavorProductListContract {

    public interface View {
        void updateFavorProductListUI(Page<FavorProductBean> response);
        void updateProductUI(ResonseMsg<ProductBean> response);
    }

    interface Presenter {
        void getMyFavorProduct(int page, Map<String, Object> params);
        void getProduct(String id);
    }
}
