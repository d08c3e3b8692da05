/*
 * Serves the product search screen with three loads: product pages, nearby markets and categories,
 * each ending in its own view callback on the main thread after an IO-thread request. Markets and
 * categories can be answered from AppCacheUtils, and every successful fetch of either overwrites
 * that cache for later calls with formCache true. Their responses pass three checks in order
 * (transport error, list presence, then the server success flag) before being cached, and any
 * failed check sends null to the view. Product pages use ApiResponseService validation instead.
 * Stream errors only go to CrashUtils.
 */
package com.drasavik.depin.presenter;

import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiExceptionEngine;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductSearchPresenter implements ProductSearchContract.Presenter {

  private ProductSearchContract.View view;
  private ApiService apiService;

  @Inject
  public ProductSearchPresenter(ProductSearchContract.View view,
    ApiService apiService) {
    this.view = view;
    this.apiService = apiService;
  }

  @Override
  public void getProducts(int page, Map<String, Object> params) {
    // The "isHot" entry picks the endpoint: true sends the map to getProductHotList, while a
    // missing or false entry leads to getProductList. The entry stays in the map that is sent. The
    // value is cast to boolean, so a non-Boolean value throws ClassCastException and a null value
    // throws NullPointerException, both before any request.
    boolean isHot = false;
    Observable<Result<Page<ProductBean>>> observable = null;
    if (params == null) {
      params = new HashMap<>();
    }else{
      if (params.containsKey("isHot")) isHot = (boolean)params.get("isHot");
      if (isHot){
        observable = apiService.getProductHotList(params);
      }
    }
    // "page" is written into the caller's map for either endpoint, replacing any earlier value; a
    // null map was replaced above with one that holds only the page.
    params.put("page", page);
	  if (observable == null){
      observable =
        apiService.getProductList(params);
    }
    observable
      .subscribeOn(Schedulers.io())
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
          Page<ProductBean> msg = null;
          if (new ApiResponseService<ProductBean>()
            .validateResponseList(result)) {
            msg = result.response().body();
          }
          view.updateProductListUI(msg);
        }
      });
  }

  @Override public void getMarkets(Map<String, Object> params, boolean formCache) {
    // With formCache true and a page already cached, the cached page goes straight to the view and
    // no request is made. When nothing is cached, or formCache is false, the call falls through to
    // the network.
    Page<DbMarketBean> cached = formCache ? AppCacheUtils.getNearbyMarket() : null;
    if (cached != null){
      view.updateMarketListUI(cached);
    }else{
      if (params == null ) params = new HashMap<>();
      apiService.getMarkets(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Result<Page<DbMarketBean>>>() {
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
          public void onNext(Result<Page<DbMarketBean>> result) {
            Page<DbMarketBean> msg = null;
            boolean success = true;
            // A transport failure is handed to ApiExceptionEngine, and success turns false so the
            // later checks never read result.response().
            if (result.isError()) {
              success = false;
              Throwable ex = result.error();
              ApiExceptionEngine.handleExcption(ex);
            }
            if (success) {
              // existsResponseList then checks that the response carries a page before its body is
              // read.
              success = new ApiResponseService<DbMarketBean>().existsResponseList(result.response());
            }
            // A present body whose success flag is false shows the server's error message as a
            // long toast through the application instance, and the view then gets null.
            if (success && !result.response().body().getSuccess()) {
              success = false;
              Toast.makeText(DepinApplication.getInstance(), result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
            }
            if (success) {
              msg = result.response().body();
              // Only a page that passed all three checks replaces the cached markets, so a failed
              // refresh keeps the previous cache.
              AppCacheUtils.setNearbyMarket(msg);
            }
            view.updateMarketListUI(msg);
          }
        });
    }
  }

  @Override public void getCategorys(boolean formCache) {
    if (formCache) {
      // Unlike getMarkets, there is no fallback here: whatever AppCacheUtils holds, null included,
      // goes to the view without a request.
      view.updateCategoryListUI(AppCacheUtils.getAllCategory());
    } else {
      // The category request is always sent with an empty parameter map.
      Map<String, Object> params = new HashMap<>();
      apiService.getAllCategoryList(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Result<Page<DbCategoryBean>>>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            try {
              CrashUtils.writeExceptionWithPermission(e);
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          }

          @Override public void onNext(Result<Page<DbCategoryBean>> result) {
            List<DbCategoryBean> msg = null;
            boolean success = true;
            if (result.isError()) {
              success = false;
              Throwable ex = result.error();
              ApiExceptionEngine.handleExcption(ex);
            }
            if (success) {
              success = new ApiResponseService<DbCategoryBean>().existsResponseList(result.response());
            }
            if (success && !result.response().body().getSuccess()) {
              success = false;
              Toast.makeText(DepinApplication.getInstance(), result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
            }
            if (success) {
              // Only the page's rows are kept and cached, replacing the previous category list.
              // Any failed check leaves the cache unchanged and sends null.
              msg = result.response().body().getRows();
              AppCacheUtils.setAllCategory(msg);
            }
            view.updateCategoryListUI(msg);
          }
        });
    }
  }
}
