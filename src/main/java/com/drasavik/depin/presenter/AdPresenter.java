/*
 * Fetches the ad list on an IO thread and validates it on the main thread through
 * ApiResponseService. A valid list is cached in AppCacheUtils and then handed to the view. Each
 * onNext updates the view, passing null when validation fails. Stream errors are only written
 * through CrashUtils and never reach the view.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.AdvertisementList;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdPresenter implements AdContract.Presenter {
    private ApiService apiService;
    private AdContract.View view;
    @Inject
    public AdPresenter(AdContract.View view, ApiService apiService) {
        this.view =  view;
        this.apiService = apiService;
    }

    @Override
    public void getAds() {
        apiService.getADs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<AdvertisementList>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure while writing the crash record is printed rather than
                        // rethrown, so onError does not throw.
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<AdvertisementList>> result) {
                        // A new validator is created for each result; it holds no fields.
                        ApiResponseService<AdvertisementList> rv = new ApiResponseService<>();
                        AdvertisementList ads = null;
                        // setAdvertisement is called only for a validated body, so a failed call
                        // does not touch the cache.
                        if(rv.validateResponseResult(result)){
                            ads = result.response().body().getMsg();
                            AppCacheUtils.setAdvertisement(ads);
                        }
                        view.updateAdUI(ads);
                    }
                });
    }
}
