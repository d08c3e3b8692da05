/*
 * Fetches the current user's favor statistics and supplier record through ApiService, runs each
 * request on the RxJava io scheduler and delivers the result on the Android main thread. Both
 * methods take the same path: a fresh ApiResponseService checks the returned Result, and the body
 * goes to a view update method. Errors never reach the view; they are only recorded through
 * CrashUtils. getSupplier also stores a successful supplier in LoginUser before it updates the
 * view, and a body with code "5000" reaches the view even when it is not successful.
 */
package com.drasavik.depin.presenter;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the view and the API only as constructor-injected references and keeps no request state,
 * so overlapping calls each report on their own to the same view.
 */
public class MePresenter implements MeContract.Presenter {
    private MeContract.View view;
    private ApiService apiService;

    @Inject
    public MePresenter(MeContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getMyFavorStatistics() {
        apiService.getMyFavorStatistics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<Map<String, Integer>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // The view gets no callback for a failure; if recording the crash
                            // throws, that second exception is only printed, so onError never
                            // rethrows.
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    }

                    @Override
                    public void onNext(Result<ResonseMsg<Map<String, Integer>>> result) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        // Only a Result that passes validateResponseResult reaches the view;
                        // otherwise the view gets no callback at all for this request.
                        if (apiResponseService.validateResponseResult(result)) {
                            view.updateMyFavorStatisticsUI(result.response().body());
                        }
                    }
                });
    }

    @Override
    public void getSupplier() {
        // getSupplierByUserId is called with null instead of an id.
        apiService.getSupplierByUserId(null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<DbSupplierBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<DbSupplierBean>> result) {
                        if (AppConfig.DEBUG) {
                            Logger.e("=========onNext=========");
                        }
                        ApiResponseService apiResponseService = new ApiResponseService();
                        boolean rtn = apiResponseService.validateResponseResultBase(result);

                        // Starts as null so the view is always called below, receiving null when
                        // validation fails or when the body is neither successful nor carries code
                        // "5000".
                        ResonseMsg<DbSupplierBean> body = null;

                        if (rtn) {
                            // An unsuccessful body still reaches the view when its code equals the
                            // string "5000". For example, a failed body with code "5000" is passed
                            // on, while a failed body with any other code leaves body null.
                            if (result.response().body().getSuccess() || "5000".equals(result.response().body().getCode())) {
                                body = result.response().body();
                            }

                            // 更新当前供应商
                            if (result.response().body().getSuccess()) {
                                // Only a successful body updates LoginUser, so the "5000" case
                                // reaches the view without changing the stored supplier.
                                LoginUser.setCurrentSupplier(result.response().body().getMsg());
                            }
                        }
                        view.updateSupplierUI(body);
                    }
                });
    }
}
