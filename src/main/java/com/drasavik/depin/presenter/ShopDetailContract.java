/*
 * Defines the shop detail screen: the presenter loads the shop, its favorite state and paged
 * products, and the view gets each result; updateProductListUI also receives mIndex so it can tell
 * which product list the page belongs to.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;

import java.util.Map;

public class ShopDetailContract {
  public interface View {
    void updateShopUI(ResonseMsg<ShopBean> result);
    void updateAddMyFavorUI(ResonseMsg<Integer> result);
    void updateIsFavorUI(ResonseMsg<Boolean> result);
    void updateProductListUI(Page<ProductBean> result, int mIndex);
  }

  interface Presenter {
    void getShop(String id);
    void addMyFavor(FavorSupplierBean favorSupplierBean);
    void isMyFavor(String supplierId);
    void cancelMyFavor(Map<String, Object> params);
    void getProducts(int page, Map<String, Object> params, int mIndex);
  }
}
