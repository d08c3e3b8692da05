/*
 * Declares the contract between the product detail screen and its presenter: View lists the
 * callbacks that receive response messages or pages, and Presenter lists the requests that trigger
 * them. Presenter is package-private, so only code in this package can implement or call it.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;

import java.util.Map;

public class ProductDetailContract {
    public interface View{
        void updateHotProductsUI(Page<ProductBean> page);
        void updateProductDetailUI(ResonseMsg<ProductDetailBean> resonseMsg);
        void updateProductPropDataUI(Page<ProductPropDataBean> list);
        void updateProductUI(ResonseMsg<ProductBean> resonseMsg);

        void updateShopDetailUI(ResonseMsg<ShopBean> execute);

        /**
         * Both isMyFavor and cancelMyFavor report through this one callback.
         */
        void updateIsFavorUI(ResonseMsg<Boolean> resonseMsg);

        void updateAddMyFavorUI(ResonseMsg<Integer> resonseMsg);
    }

    interface Presenter{

        void getProduct(String id);

        void getProductDetail(String id);

        void getProductPropData(String productId);
        void isMyFavor(String id);

        void addMyFavor(FavorProductBean favorProductBean);

        void cancelMyFavor(Map<String, Object> map);

        void getShopDetail(String shopId);

        /**
         * The implementation stores pageNo under the "page" key of map before it sends the
         * request.
         */
        void getHotProducts(int pageNo, Map<String, Object> map);
        void addTraceHistory(DbTraceHistoryBean dbTraceHistoryBean);
    }
}
