/*
 * Pairs the shop-auth screen's view callbacks with its presenter operations; each view callback
 * receives the server body, or null when the presenter rejects the response.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.Map;

public class ShopAuthContract {
  public interface View {
    void updateCodeUI(ResonseMsg<String> result);
    void updateAuthUI(ResonseMsg<String> supplierBeanResponseMsg);
    void updateSupplierUI(ResonseMsg<DbSupplierBean> supplierBeanResponseMsg);
  }

  interface Presenter {
    void getCode(Map<String, Object> params, int type);
    void auth(Map<String, Object> params, int type);
    void getSupplier();
  }
}
