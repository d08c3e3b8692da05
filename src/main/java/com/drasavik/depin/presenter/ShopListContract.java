/*
 * Contract for a paged shop list: regular and hot shops are requested separately, and each has its
 * own view callback.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ShopBean;

import java.util.Map;

public class ShopListContract {
  public interface View {
    void updateShopListUI(Page<ShopBean> result);
    void updateHotShopListUI(Page<ShopBean> result);
  }

  interface Presenter {
    void getShops(int page, Map<String, Object> params);
    void getHotShops(int page, Map<String, Object> params);
  }
}
