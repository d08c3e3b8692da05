/*
 * Backs the trace-history screen with two independent requests: a paged list of past trace records
 * and the detail of one product. Both run on an I/O thread and deliver on the main thread.
 * Completion is logged only when AppConfig.DEBUG is set, and errors go to CrashUtils without
 * reaching the view. The two methods treat an invalid response differently: the list call always
 * updates the view, with null when validation fails, while the product call updates the view only
 * on success.
 */
package com.drasavik.depin.presenter;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.AppConfig;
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

public class TraceHistoryListPresenter implements TraceHistoryListContract.Presenter {

    private TraceHistoryListContract.View view;
    private ApiService apiService;

    @Inject
    public TraceHistoryListPresenter(TraceHistoryListContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getMyTraceHistory(int page, Map<String, Object> configs) {
        if(configs == null) configs = new HashMap<>();
        configs.put("page", page);
        apiService.getTraceHistoryList(configs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<DbTraceHistoryBean>>>() {
                    @Override
                    public void onCompleted() {
                        if(AppConfig.DEBUG)
                            Logger.e("=========onCompleted=========");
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
                    public void onNext(Result<Page<DbTraceHistoryBean>> responseResult) {
                        // The page stays null unless validateResponseList accepts the result. The
                        // view is told in both cases, so to the view a rejected response looks the
                        // same as having no page.
                        Page<DbTraceHistoryBean> page = null;
                        if(new ApiResponseService<DbTraceHistoryBean>().validateResponseList(responseResult))
                            page = responseResult.response().body();
                        view.updateTraceHistoryListUI(page);
                    }
                });
    }

    @Override
    public void getProductDetail(String id) {
        apiService.getProduct(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<ProductBean>>>() {
                    @Override
                    public void onCompleted() {
                        if(AppConfig.DEBUG)
                            Logger.e("=========onCompleted=========");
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
                    public void onNext(Result<ResonseMsg<ProductBean>> responseResult) {
                        ResonseMsg<ProductBean> resonseMsg;
                        // A rejected response leaves the view untouched, so the screen gets no
                        // product callback at all. validateResponseResult is used because the body
                        // is a single ResonseMsg rather than a page.
                        if(new ApiResponseService<ProductBean>().validateResponseResult(responseResult)) {
                            resonseMsg = responseResult.response().body();
                            view.updateProductDetailUI(resonseMsg);
                        }
                    }
                });
    }
}
