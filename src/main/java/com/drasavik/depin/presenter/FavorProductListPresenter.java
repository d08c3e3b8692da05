/*
 * Loads pages of favor products and single products by id, both through ApiService on the io
 * scheduler, with results handed back on the main thread. Each page reply in onNext reaches
 * updateFavorProductListUI, with null when validation fails. getProduct calls updateProductUI only
 * for a validated response and is silent otherwise. Stream errors are recorded through CrashUtils
 * and reach neither callback.
 */
package com.drasavik.depin.presenter;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.bean.FavorProductBean;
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

public class FavorProductListPresenter implements FavorProductListContract.Presenter {

    private FavorProductListContract.View view;

    private ApiService apiService;

    @Inject
    public FavorProductListPresenter(FavorProductListContract.View view, ApiService apiService){
        this.view = view;
        this.apiService = apiService;
    }
    @Override
    public void getMyFavorProduct(int page, Map<String, Object> params) {
        // A null map becomes a new HashMap, and a map that is passed in gains or overwrites its
        // "page" entry in place; for example, page 1 and then page 2 on the same map leaves 2 in
        // it.
        if(params == null) params = new HashMap<String, Object>();
        params.put("page", page);
        apiService.getMyFavorProduct(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<FavorProductBean>>>() {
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
                    public void onNext(Result<Page<FavorProductBean>> result) {

                        Page<FavorProductBean> circleBeanPage = null;
                        // Validation is typed by the element FavorProductBean. A page that fails
                        // it reaches the view as null.
                        boolean existsResponse = new ApiResponseService<FavorProductBean>().validateResponseList(result);
                        if(existsResponse)
                            circleBeanPage = result.response().body();
                        view.updateFavorProductListUI(circleBeanPage);
                    }
                });
    }

    @Override
    public void getProduct(String id) {
        apiService.getProduct(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<ProductBean>>>() {
                    @Override
                    public void onCompleted() {

                        // onCompleted only logs, and only when AppConfig.DEBUG is set.
                        if (AppConfig.DEBUG)Logger.e("=========onCompleted=========");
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
                    public void onNext(Result<ResonseMsg<ProductBean>> result) {

                        // Without a validated response no updateProductUI call is made, so a
                        // failed lookup produces no callback at all.
                        if(new ApiResponseService<ProductBean>().validateResponseResult(result))
                            view.updateProductUI(result.response().body());
                    }
                });
    }
}
