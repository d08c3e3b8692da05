/*
 * Defines the product list screen's callbacks for a page of products and a delete result, plus the
 * presenter calls for a paged fetch and a delete by id.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;

import java.util.Map;

public class ProductListContract {
	//定义view的接口
	public static interface View{
		void updateProductListUI(Page<ProductBean> products);
		void updateDeletedUI(boolean deleted);
	}

	//定义Presenter的接口
	interface Presenter {
		void getProducts(int page, Map<String, Object> params);
		void deleteProduct(int productId);
	}
}
