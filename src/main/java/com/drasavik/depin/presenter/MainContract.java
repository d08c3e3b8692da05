/*
 * Declares the home-screen contract: Presenter calls that fetch products, shops, markets, banners
 * and categories, plus login, attachment types, crash upload and server configuration, and View
 * callbacks that receive each list.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.BannerBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ShopBean;

import java.util.List;
import java.util.Map;

public class MainContract {

    interface Presenter {
        void getProduncts(Map<String, Object> params);

        void getShops();

        void getShopNewest();

        /**
         * In MainPresenter, cache lets a stored market page be shown without a request, and only
         * isTop results reach the View.
         */
        void getMarkets(boolean isTop, boolean cache);

        void getBanners(boolean pull, int tempType);

        void getCategorys(boolean isTop, boolean pull);

        void tokenLogin(Map<String, Object> params);

        void getAttachmentTypes();

        /***
         * 上传系统日志
         */
         void uploadCrash();

        void getServerConfig(String s);


    }

    public interface View {
        void updateListUI(Page<ProductBean> product);

        void updateShopListUI(Page<ShopBean> shopBeanPage);

        void updateShopNewestListUI(Page<ShopBean> shopBeanPage);

        void updateMarketListUI(Page<DbMarketBean> page);


        /**
         * tempType echoes the requested banner type, so one View can tell the banner lists apart.
         */
        void updateBannersListUI(Page<BannerBean> page, int tempType);

        void updateCategoryListUI(List<DbCategoryBean> rows);

    }
}
