/*
 * Loads a page of the user's favored suppliers and a single shop's details from ApiService, and
 * hands each result to the View. Both requests run on the io scheduler and deliver on the Android
 * main thread, so View callbacks run on the UI thread. Errors that reach onError are only written
 * out through CrashUtils, and the View is not told about them.
 */
package com.drasavik.depin.presenter;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.Page;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavorSupplierListPresenter implements FavorSupplierListContract.Presenter {

    /**
     * The View and ApiService are fixed at construction and shared by both request methods.
     */
    private FavorSupplierListContract.View view;
    private ApiService apiService;

    @Inject
    public FavorSupplierListPresenter(FavorSupplierListContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getMyFavor(int pageNum, Map<String, Object> params) {
        // A null map is replaced so the page number can still be sent. A caller's map is changed
        // in place, so its "page" entry is overwritten on each call.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("page", pageNum);

        apiService.getMyFavorSupplier(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<FavorSupplierBean>>>() {

                    @Override
                    public void onCompleted() {
                        if (AppConfig.DEBUG) {
                            Logger.e("=========onCompleted=========");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Writing the crash record can throw as well; that failure is only printed
                        // so it does not escape the error callback.
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<Page<FavorSupplierBean>> tResult) {
                        // The View is called even when validation fails, and then it receives
                        // null, so it must handle a missing page.
                        Page<FavorSupplierBean> data = null;
                        if (new ApiResponseService<FavorSupplierBean>().validateResponseList(tResult)) {
                            data = tResult.response().body();
                        }
                        view.updateFavorListUI(data);
                    }
                });
    }

    /***
     * 查询商家详情
     *
     * @param uuid
     */
    @Override
    public void getShopDetail(String uuid) {
        // uuid is passed to ApiService as given, with no null or empty check here.
        apiService.getShopDetail(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<ShopBean>>>() {

                    @Override
                    public void onCompleted() {
                        if (AppConfig.DEBUG) {
                            Logger.e("=========onCompleted=========");
                        }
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
                    public void onNext(Result<ResonseMsg<ShopBean>> tResult) {
                        if (AppConfig.DEBUG) {
                            Logger.e("=========onNext=========");
                        }
                        // Unlike the favor list, the View is updated only when
                        // validateResponseResult accepts the result; otherwise nothing reaches it.
                        if (new ApiResponseService<ShopBean>().validateResponseResult(tResult)) {
                            view.updateShopDetailUI(tResult.response().body());
                        }

                    }
                });

    }
}
