/*
 * Runs two independent API calls for the personal card screen, each subscribed on an IO thread and
 * observed on the main thread. getCardById loads one card and addToCardHolder posts the given map.
 * In both, onNext passes the result through ApiResponseService.validateResponseResult and calls
 * the view with the body's msg on success or null on failure. Failed validations have already
 * shown their own toasts, so the view only needs to handle null. Stream errors are logged through
 * CrashUtils and produce no view call.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardPersonalDetailPresenter implements CardPersonalDetailContract.Presenter {

    private ApiService apiService;

    private CardPersonalDetailContract.View view;
    @Inject
    public CardPersonalDetailPresenter(CardPersonalDetailContract.View view, ApiService apiService){
        this.view = view;
        this.apiService = apiService;
    }
    @Override
    public void getCardById(String id) {
        apiService.getPersonalCardById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<DbPersonalCardBean>>>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from writing the crash record are printed and swallowed, so
                        // onError does not throw.
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<DbPersonalCardBean>> result) {
                        ApiResponseService<DbPersonalCardBean> rv = new ApiResponseService<>();
                        DbPersonalCardBean card = null;
                        // True means the response and body are present and getSuccess is true, so
                        // getMsg can be read.
                        if(rv.validateResponseResult(result)){
                            card = result.response().body().getMsg();
                        }
                        // Called on every onNext, so the view receives null both for a transport
                        // failure and for a server-side failure.
                        view.updateDetailUI(card);
                    }
                });
    }


    @Override
    public void addToCardHolder(Map<String, Object> params) {
        // params is not checked here; it goes straight to ApiService.addToCardHolder.
        apiService.addToCardHolder(params)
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
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<String>> result) {
                        ApiResponseService<String> rv = new ApiResponseService<>();
                        String msg = null;
                        // Same validation as getCardById; a "300" response also sends the user to
                        // login before null reaches the view.
                        if(rv.validateResponseResult(result)){
                            msg = result.response().body().getMsg();
                        }
                        // The view receives the server's String msg or null, with no separate
                        // success flag.
                        view.updateAddToCardHolderUI(msg);
                    }
                });
    }
}
