/*
 * Loads paged product lists and deletes products for the list screen. Both methods call ApiService
 * on an IO thread and report on the main thread. getProducts passes the validated Page or null,
 * and deleteProduct passes true only when the server marks the delete successful. Stream errors
 * are written through CrashUtils and produce no view callback.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductListPresenter implements ProductListContract.Presenter {

  private ProductListContract.View view;
  private ApiService apiService;

  @Inject
  public ProductListPresenter(ProductListContract.View view,
    ApiService apiService) {
    this.view = view;
    this.apiService = apiService;
  }

  @Override
  public void getProducts(int page, Map<String, Object> params) {
    // The caller's map is changed in place. "page" is added or overwritten, so reusing one map
    // across calls always sends the latest page number, and a null map becomes a fresh one that
    // holds only the page.
    if (params == null) params = new HashMap<>();
	  params.put("page", page);

    apiService.getProductList(params)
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
          // validateResponseList is used because the body is a Page rather than a ResonseMsg; a
          // failed check sends null to updateProductListUI.
          if (new ApiResponseService<ProductBean>()
            .validateResponseList(result)) {
            msg = result.response().body();
          }
          view.updateProductListUI(msg);
        }
      });
  }

  @Override
  public void deleteProduct(int productId) {
    apiService.deletedProduct(productId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<String>>>() {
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
        public void onNext(Result<ResonseMsg<String>> result) {
          // deleted starts false, so a failed validation and a body whose success flag is false
          // both report false. Only a validated body with getSuccess() true reports true.
          boolean deleted = false;
          if (new ApiResponseService<String>()
            .validateResponseResult(result)) {
            deleted = result.response().body().getSuccess();
          }
          view.updateDeletedUI(deleted);
        }
      });
  }
}
