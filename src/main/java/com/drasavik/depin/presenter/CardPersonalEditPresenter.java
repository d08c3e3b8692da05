/*
 * Loads, saves and uploads data for the personal card edit screen, sending each request through
 * ApiService on the io scheduler and handing results to the view on the main thread. Each onNext
 * ends in one view callback: updateDetailUI for the loaded card, updatSaveUI for a save,
 * updateUploadFileUI for an upload, with null standing for failure. Some server-side failures also
 * raise a long Toast built from the shared application context. Errors raised on the stream itself
 * are only written out through CrashUtils and reach no view callback.
 */
package com.drasavik.depin.presenter;

import android.content.Context;
import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.DrasavikResultBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiExceptionEngine;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardPersonalEditPresenter implements CardPersonalEditContract.Presenter {

    /**
     * Read once when the presenter is built, so the Toasts here use the application-wide context
     * rather than any context from the view.
     */
    Context context = DepinApplication.getInstance().getApplicationContext();

    private ApiService apiService;
    private CardPersonalEditContract.View view;

    /**
     * Both collaborators come from injection and are only assigned here, so the presenter keeps
     * the same view and service for its whole life.
     */
    @Inject
    public CardPersonalEditPresenter(CardPersonalEditContract.View view, ApiService apiService){
        this.view = view;
        this.apiService = apiService;
    }
    @Override
    public void getMyCard() {
        // The service returns retrofit Result wrappers, so a failed call reaches onNext as a
        // Result with isError() true rather than reaching onError. Every branch of onNext makes
        // one updateDetailUI call, passing the body on success and null otherwise.
        apiService.getMyPersonalCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<DbPersonalCardBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // A failure while writing the crash record is caught and printed, so
                            // it does not escape onError.
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<DbPersonalCardBean>> result) {
                        if(result.isError()) {
                            // The transport error goes to ApiExceptionEngine before the view is
                            // cleared with null.
                            ApiExceptionEngine.handleExcption(result.error());
                            view.updateDetailUI(null);
                        }
                        else {
                            // The body is read only when existsResponse accepts the response;
                            // otherwise the view just receives null.
                            boolean existsResponse = new ApiResponseService<DbPersonalCardBean>().existsResponse(result.response());
                            if (existsResponse) {
                                if (result.response().body().getSuccess()) {
                                    view.updateDetailUI(result.response().body());
                                } else {
                                    view.updateDetailUI(null);
                                    // code 5000 is not reported to the user
                                    if(!"5000".equals(result.response().body().getCode())) {
                                        Toast.makeText(context, result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                view.updateDetailUI(null);
                            }
                        }
                    }
                });
    }

    @Override
    public void savePersonalCard(final DbPersonalCardBean cardBean) {
        // A positive card id selects updatePersonalCard, and zero or a negative id selects
        // addPersonalCard. Both return the same Result type, so one subscriber serves either
        // request.
        Observable<Result<ResonseMsg<String>>> saveApi = (cardBean.getCardId() > 0)
                ?apiService.updatePersonalCard(cardBean)
                :apiService.addPersonalCard(cardBean);
        saveApi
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
                        if(result.isError()) {
                            ApiExceptionEngine.handleExcption(result.error());
                            view.updatSaveUI(null);
                        }
                        else {
                            boolean existsResponse = new ApiResponseService<String>().existsResponse(result.response());
                            if (existsResponse) {
                                // On success, a card whose id is below zero takes its new id
                                // parsed from msg, unless msg is empty. For example, id -1 with
                                // msg "42" leaves the bean at id 42, so a later savePersonalCard
                                // on the same bean takes the update path.
                                if (result.response().body().getSuccess()) {
                                    // the new card id is returned in msg
                                    if(cardBean.getCardId() < 0 && !("".equals(result.response().body().getMsg())))
                                        cardBean.setCardId(Integer.parseInt(result.response().body().getMsg()));
                                    ResonseMsg<String> msg = result.response().body();
                                    view.updatSaveUI(msg);
                                } else {
                                    view.updatSaveUI(null);
                                    // Unlike getMyCard, every unsuccessful save shows the server's
                                    // errorMsg, with no code filtered out.
                                    Toast.makeText(context, result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                view.updatSaveUI(null);
                            }
                        }
                    }
                });
    }

    @Override
    public void uploadFiles(RequestBody requestBody) {
        // The request body is passed on unchanged. Each onNext ends in one updateUploadFileUI
        // call, carrying the RelativeUrl of a successful single upload or null.
        apiService.uploadFiles(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<List<DrasavikResultBean<UploadResultBean>>>>>() {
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
                    public void onNext(Result<ResonseMsg<List<DrasavikResultBean<UploadResultBean>>>> result) {
                        // The whole Result is validated in one call here, instead of checking
                        // isError() and the response separately as the other two methods do.
                        boolean existsResponse = new ApiResponseService<List<DrasavikResultBean<UploadResultBean>>>().validateResponseResult(result);
                        String relativeUrl = null;
                        if(existsResponse) {
                            List<DrasavikResultBean<UploadResultBean>> resultList = result.response().body().getMsg();
                            // Only a list of exactly one entry is read; a null, empty or longer
                            // list leaves relativeUrl null and shows no Toast.
                            if(resultList != null && resultList.size() == 1) {
                                // An entry counts as uploaded only when IsSuccess is set and Data
                                // is present. Otherwise its Message is shown, or the
                                // meUserProfileServerError string when Message is empty.
                                if(resultList.get(0).IsSuccess && resultList.get(0).Data != null)
                                relativeUrl = resultList.get(0).Data.RelativeUrl;
                                else {
                                    String errorMsg = resultList.get(0).Message;
                                    if(!StringUtil.isEmpty(errorMsg)) {
                                        Toast.makeText(DepinApplication.getInstance(), errorMsg, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(DepinApplication.getInstance(), R.string.meUserProfileServerError, Toast.LENGTH_LONG).show();
                                    }
                                    relativeUrl = null;
                                }
                            }
                        }
                        view.updateUploadFileUI(relativeUrl);
                    }
                });
    }


}
