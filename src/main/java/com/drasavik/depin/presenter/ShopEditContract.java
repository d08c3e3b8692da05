/*
 * Links the shop edit screen to its presenter: loading and saving the supplier record and
 * uploading images, with the view receiving response bodies or a URL list.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.List;

import okhttp3.RequestBody;

public class ShopEditContract {
  public interface View {
    void updateShopUI(ResonseMsg<DbSupplierBean> result);
    void updateSaveUI(ResonseMsg<String> result);
    void updateUploadFileUI(List<String> urls);
  }

  interface Presenter {
    void getShop();
    void save(DbSupplierBean shop);
    void uploadFiles(RequestBody requestBody);
  }
}
