/*
 * Runs the image product search. getProducts sends the parameter map to
 * ApiService.getImageSearchList on an IO thread and hands the outcome to the view on the main
 * thread. A validated response passes its message list on, and a failed check passes null. Stream
 * errors are only written through CrashUtils and produce no view callback.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductImgSearchListPresenter implements ProductImgSearchListContract.Presenter {

  private ProductImgSearchListContract.View view;
  private ApiService apiService;

  @Inject
  public ProductImgSearchListPresenter(ProductImgSearchListContract.View view,
    ApiService apiService) {
    this.view = view;
    this.apiService = apiService;
  }

  @Override
  public void getProducts(Map<String,Object> map) {
	  // A null map is replaced with an empty one, so the request is still sent, with no filters.
	  if (map == null ) map = new HashMap<>();

    apiService.getImageSearchList(map)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<List<ProductBean>>>>() {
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
        public void onNext(Result<ResonseMsg<List<ProductBean>>> result) {
          List<ProductBean> list = null;
          if (new ApiResponseService<List<ProductBean>>()
            .validateResponseResult(result)) {
            // The list is taken straight from the message, so a validated response whose list is
            // null also reaches the view as null.
            list = result.response().body().getMsg();
          }
          view.updateProductListUI(list);
        }
      });
  }
}
