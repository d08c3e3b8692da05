/*
 * Loads a shop's details, its favorite status and its product pages, and adds or removes the shop
 * from favorites. Every call runs on the IO scheduler and reports on the main thread; onError only
 * writes the exception through CrashUtils. The favorite calls call the view only after validation
 * passes, so a rejected response produces no callback, while getShop and getProducts pass null
 * instead. isMyFavor and cancelMyFavor both report through updateIsFavorUI.
 */
package com.drasavik.depin.presenter;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopDetailPresenter implements ShopDetailContract.Presenter {
  private ShopDetailContract.View view;
  private ApiService apiService;

  @Inject
  public ShopDetailPresenter(ShopDetailContract.View view, ApiService apiService) {
    this.view = view;
    this.apiService = apiService;
  }

  @Override
  public void getShop(String id) {
    this.apiService.getShopDetail(id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<ShopBean>>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          try {
            CrashUtils.writeExceptionWithPermission(e);
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        @Override
        public void onNext(Result<ResonseMsg<ShopBean>> result) {
          if(AppConfig.DEBUG) Logger.e("=========onNext=========");
          ResonseMsg<ShopBean> listResonseMsg = null;
          // After base validation the body is kept only if getSuccess() is true or its code equals
          // "5201"; a failed body with any other code is dropped and the view receives null.
          if(new ApiResponseService<ShopBean>().validateResponseResultBase(result)) {
            listResonseMsg = result.response().body();
            if(!result.response().body().getSuccess() && !"5201".equals(result.response().body().getCode())) {
              listResonseMsg = null;
            }
          }
          view.updateShopUI(listResonseMsg);
        }

      });
  }
  @Override
  public void isMyFavor(String supplierId){
    this.apiService.isMyFavorSupplier(supplierId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<Boolean>>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          try {
            CrashUtils.writeExceptionWithPermission(e);
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        @Override
        public void onNext(Result<ResonseMsg<Boolean>> result) {
          ResonseMsg<Boolean> listResonseMsg = null;
          // When validation fails the method ends without calling the view, so the view is told
          // nothing about this request.
          if(new ApiResponseService<Boolean>().validateResponseResult(result)) {
            listResonseMsg = result.response().body();
            view.updateIsFavorUI(listResonseMsg);
          }

        }

      });
  }
  @Override
  public void addMyFavor(FavorSupplierBean supplierBean) {
    this.apiService.addMyFavorSupplier(supplierBean)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<Integer>>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          try {
            CrashUtils.writeExceptionWithPermission(e);
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        @Override
        public void onNext(Result<ResonseMsg<Integer>> result) {
          ResonseMsg<Integer> listResonseMsg = null;
          // Same pattern: the added-favor result reaches updateAddMyFavorUI only when
          // validateResponseResult accepts it.
          if(new ApiResponseService<Integer>().validateResponseResult(result)) {
            listResonseMsg = result.response().body();
            view.updateAddMyFavorUI(listResonseMsg);
          }
        }

      });
  }

  @Override
  public void cancelMyFavor(Map<String, Object> params) {
    this.apiService.cancelMyFavorSupplier(params)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<Boolean>>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          try {
            CrashUtils.writeExceptionWithPermission(e);
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        @Override
        public void onNext(Result<ResonseMsg<Boolean>> result) {
          ResonseMsg<Boolean> listResonseMsg = null;
          if(new ApiResponseService<Boolean>().validateResponseResult(result)) {
            listResonseMsg = result.response().body();
            // The Boolean msg is inverted before reporting, so a true from the cancel call reaches
            // updateIsFavorUI as false and a false as true, through the same callback isMyFavor
            // uses.
            if(listResonseMsg.getMsg()){
              listResonseMsg.setMsg(false);
            } else {
              listResonseMsg.setMsg(true);
            }
            view.updateIsFavorUI(listResonseMsg);
          }
        }

      });
  }

  /**
   * mIndex is final because the anonymous subscriber reads it later, when the response arrives.
   */
  @Override
  public void getProducts(int page,Map<String, Object> params, final int mIndex){
    if(params ==  null){
      params = new HashMap<>();
    }
    // Writes the page number into the map under "page", replacing any earlier value; a map passed
    // in by the caller is changed in place.
    params.put("page", page);
    Observable<Result<Page<ProductBean>>> observable = null;
    // mIndex 1 requests the hot product list; every other value requests the regular list.
    switch (mIndex) {
      case 1:
        observable = this.apiService.getProductHotList(params);
        break;
        default:
          observable = this.apiService.getProductList(params);
    }
    observable.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<Page<ProductBean>>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          try {
            CrashUtils.writeExceptionWithPermission(e);
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        @Override
        public void onNext(Result<Page<ProductBean>> result) {
          Page<ProductBean> listResonseMsg = null;
          // List responses use validateResponseList; a rejected page becomes null, and mIndex is
          // passed back unchanged so the view can route the page.
          if(new ApiResponseService<ProductBean>().validateResponseList(result)) {
            listResonseMsg = result.response().body();
          }
          view.updateProductListUI(listResonseMsg, mIndex);
        }

      });
  }
}
