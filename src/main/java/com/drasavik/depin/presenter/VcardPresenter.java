/*
 * Loads card-screen data from ApiService on an IO thread and hands it to the View on the Android
 * main thread. The two card requests check the Result themselves: a transport error goes to
 * ApiExceptionEngine and a missing response gives the view null. A body whose success flag is
 * false is still passed to the view, with a Toast of its error message unless its code is "5000".
 * The product request asks for ten hot products and gives the view the rows only when the body
 * reports success, and null otherwise.
 */
package com.drasavik.depin.presenter;

import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiExceptionEngine;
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

public class VcardPresenter implements VcardContract.Presenter {
    /**
     * Shared by the two card callbacks to check the response; getProdunctList makes its own
     * instance instead.
     */
    ApiResponseService apiResponseService = new ApiResponseService();
    private ApiService apiService;
    private VcardContract.View view;

    @Inject
    public VcardPresenter(VcardContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getMyPersonalCard() {
        apiService.getMyPersonalCard()
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
                .subscribe(new Subscriber<Result<ResonseMsg<DbPersonalCardBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors raised outside the Result wrapper end here. They are written to the
                    // crash log, and no view method is called.
                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<DbPersonalCardBean>> resonse) {
                        ResonseMsg<DbPersonalCardBean> data = null;
                        // Result.isError is true when the call failed before any HTTP response
                        // existed, for example on an IO failure, and the Result then carries the
                        // Throwable instead of a response.
                        if (resonse.isError()) {
                            ApiExceptionEngine.handleExcption(resonse.error());
                            view.updatePersonalCardUI(data);
                        } else {
                            // When existsResponse returns false, the body is not read and the view
                            // gets null. The branches below call body() only after it has returned
                            // true.
                            if (!apiResponseService.existsResponse(resonse.response())) {
                                view.updatePersonalCardUI(data);
                            } else {
                                // A failed body is passed to the view before the Toast, so the
                                // view sees getSuccess() false and can read the code itself.
                                // Example: code "5000" updates the view silently, while any other
                                // code, including null, also shows getErrorMsg().
                                if (!resonse.response().body().getSuccess()) {
                                    view.updatePersonalCardUI(resonse.response().body());
                                    if(!"5000".equals(resonse.response().body().getCode())){
                                        Toast.makeText(DepinApplication.getInstance(),resonse.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    view.updatePersonalCardUI(resonse.response().body());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void getMySupplierCard() {

        apiService.getMySupplierCard()
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
                .subscribe(new Subscriber<Result<ResonseMsg<DbSupplierBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<DbSupplierBean>> resonse) {
                        ResonseMsg<DbSupplierBean> data = null;
                        if (resonse.isError()) {
                            ApiExceptionEngine.handleExcption(resonse.error());
                            view.updateSupplierCardUI(data);
                        } else {
                            if (!apiResponseService.existsResponse(resonse.response())) {
                                view.updateSupplierCardUI(data);
                            } else {
                                if (!resonse.response().body().getSuccess()) {
                                    view.updateSupplierCardUI(resonse.response().body());
                                    if(!"5000".equals(resonse.response().body().getCode())){
                                        Toast.makeText(DepinApplication.getInstance(),resonse.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    view.updateSupplierCardUI(resonse.response().body());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void getProdunctList() {
        Map<String, Object> param = new HashMap<>();
        // Ten hot products: "rows" is the page size.
        param.put("rows",10);
        apiService.getProductHotList(param)
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
                .subscribe(new Subscriber<Result<Page<ProductBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<Page<ProductBean>> result) {
                        // This fresh local instance shadows the apiResponseService field inside
                        // the callback.
                        ApiResponseService apiResponseService = new ApiResponseService();
                        apiResponseService.validateResponseListBase(result);
                        List<ProductBean> products = null;
                        // Example: a transport error gives a null response(), so products stays
                        // null. An HTTP reply whose body has getSuccess() false also yields null.
                        // Only a successful body passes its rows, which may themselves be null or
                        // empty.
                        if(result.response() != null && result.response().body() != null  && result.response().body().getSuccess() ){
                            products = result.response().body().getRows();
                        }
                        // The view is called once per delivered response in every branch, and must
                        // accept null.
                        view.updateProductList(products);
                    }
                });
    }
}
