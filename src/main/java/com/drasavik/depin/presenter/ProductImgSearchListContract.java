/*
 * Pairs the image-search screen's list callback with the presenter call that starts a search from
 * a parameter map.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.ProductBean;

import java.util.List;
import java.util.Map;

public class ProductImgSearchListContract {
	//定义view的接口
	public static interface View {
		void updateProductListUI(List<ProductBean> list);
	}

	//定义Presenter的接口
	interface Presenter {
		void getProducts(Map<String,Object> map);
	}
}
