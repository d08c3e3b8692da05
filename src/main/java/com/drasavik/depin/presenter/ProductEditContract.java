/*
 * Declares the contract for editing a product: Presenter lists the save, load, category-metadata
 * and upload requests, and View lists the callbacks that receive their results. Presenter is
 * package-private, so only code in this package can implement or call it.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductEditBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.List;

import okhttp3.RequestBody;

public class ProductEditContract {
    public interface View{
        void updateSaveUI(ResonseMsg<String> resultMsg);
        void updateProductUI(ResonseMsg<ProductEditBean> product);
        /**
         * Upload results arrive as a plain list of file URL strings, not wrapped in a ResonseMsg.
         */
        void updateUploadFileUI(List<String> fileUrls);

        void updateProductDetailUI(ResonseMsg<ProductDetailBean> execute);
        void updateProductPropDataUI(List<ProductPropDataBean> list,int type);
    }

    interface Presenter{
        void save(ProductEditBean productEditBean);
        void getProduct(String id);

        void getProductDetail(String id);
        void getProductPropData(String productId);

        void getCatPropertyMetaList(int categoryId);
        void getCategorys(int id);
        void uploadFiles(RequestBody requestBody);
    }
}
