/*
 * Fetches paged shop lists, ordinary shops and hot shops, and hands each page to the view. Each
 * method adds the page number to the caller's query map, runs the request on an I/O thread and
 * delivers the result on the Android main thread. There the subscriber passes the validated body,
 * or null, to the view. Errors are written through CrashUtils and never reach the view. Both
 * methods share the view and ApiService supplied once through the injected constructor.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ShopBean;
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

public class ShopListPresenter implements ShopListContract.Presenter {

    private ShopListContract.View view;
    private ApiService apiService;

    @Inject
    public ShopListPresenter(ShopListContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getShops(int page, Map<String, Object> parames) {
        if (parames == null) parames = new HashMap<>();
        parames.put("page", page);
        apiService.getShopsList(parames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<ShopBean>>>() {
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
                    public void onNext(Result<Page<ShopBean>> responseResult) {
                        Page<ShopBean> page = null;
                        // The body is taken only when ApiResponseService accepts the result.
                        // Otherwise the view is still called, with null, so updateShopListUI must
                        // handle a null page.
                        if(new ApiResponseService<ShopBean>().validateResponseList(responseResult))
                            page = responseResult.response().body();
                        view.updateShopListUI(page);
                    }
                });
    }

    @Override
    public void getHotShops(int page, Map<String, Object> parames) {
        if (parames == null) parames = new HashMap<>();
        parames.put("page", page);
        apiService.getHotShopsList(parames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<ShopBean>>>() {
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
                    public void onNext(Result<Page<ShopBean>> responseResult) {
                        Page<ShopBean> page = null;
                        if(new ApiResponseService<ShopBean>().validateResponseList(responseResult))
                            page = responseResult.response().body();
                        view.updateHotShopListUI(page);
                    }
                });
    }
}
