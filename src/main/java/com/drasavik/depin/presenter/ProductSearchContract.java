package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;

import java.util.List;
import java.util.Map;

public class ProductSearchContract {
	//定义view的接口
	public static interface View{
		void updateProductListUI(Page<ProductBean> products);
		void updateCategoryListUI(List<DbCategoryBean> categorys);
		void updateMarketListUI(Page<DbMarketBean> markets);
	}

	//定义Presenter的接口
	interface Presenter {
		void getProducts( int page, Map<String, Object> params);
		/**
		 * With formCache true, the last saved list is returned from AppCacheUtils without a
		 * request, once one is saved. A failed request passes null to the view.
		 */
		void getMarkets(Map<String, Object> params, boolean formCache);
		void getCategorys(boolean formCache);
	}
}
