/*
 * Runs the login-screen requests against ApiService as RxJava calls on an IO thread and delivers
 * each result to the View on the Android main thread. Login, register and the two private-key
 * calls first move the ApiAESKey entry out of the parameter map into the apiAesKey field. On a
 * valid response they store the returned user, tagged with that key, as the global LoginUser
 * before updating the view. The RSA-key and code requests pass the body straight to the view, or
 * null when validation fails. Transport errors are only written to the crash log, and no view
 * method is called.
 */
package com.drasavik.depin.presenter;

import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ResonseMsg;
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
 * Built through UserLoginPresenter_Factory, it holds one View and one ApiService for its lifetime,
 * and apiAesKey is shared by every request this instance makes.
 */
public class UserLoginPresenter implements UserLoginContract.Presenter {
    private ApiService apiService;
    private UserLoginContract.View view;
    /**
     * Last AES key taken out of a parameter map by removeAESKey. It stays set across calls and
     * loginInfo copies it into the user bean, so a call whose map has no ApiAESKey entry reuses
     * the earlier value.
     */
    private String apiAesKey;

    @Inject
    public UserLoginPresenter(UserLoginContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getRSAKey() {
        apiService.getRSAKey()
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
                .subscribe(new Subscriber<Result<ResonseMsg<Map<String, String>>>>() {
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
                    public void onNext(Result<ResonseMsg<Map<String, String>>> resonse) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        // Starts as null so that a rejected response still reaches the view, which
                        // must treat null as failure.
                        ResonseMsg<Map<String, String>> rsaKey = null;
                        if(apiResponseService.validateResponseResult(resonse)){
                            rsaKey = resonse.response().body();
                        }

                        view.updateGetRSAKey(rsaKey);
                    }
                });
    }

    @Override
    public void sendSmsCode(Map<String, Object> param) {
        apiService.sendSmsCode(param)
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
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
                    public void onNext(Result<ResonseMsg<String>> resonse) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        ResonseMsg<String> responseMsg = null;
                        if(apiResponseService.validateResponseResult(resonse)){
                            // The Toast uses the application context from DepinApplication, so no
                            // Activity reference is needed inside the callback.
                            Toast.makeText(DepinApplication.getInstance(),resonse.response().body().getMsg(), Toast.LENGTH_LONG).show();
                            responseMsg = resonse.response().body();
                        }
                        view.updateSendCodeUI(responseMsg);
                    }
                });
    }

    @Override
    public void sendResetCode(Map<String, Object> param) {
        apiService.sendResetCode(param)
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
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
                    public void onNext(Result<ResonseMsg<String>> resonse) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        ResonseMsg<String> responseMsg = null;
                        if(apiResponseService.validateResponseResult(resonse)){
                            Toast.makeText(DepinApplication.getInstance(),resonse.response().body().getMsg(), Toast.LENGTH_LONG).show();
                            responseMsg = resonse.response().body();
                        }
                        view.updateSendCodeUI(responseMsg);
                    }
                });
    }

    @Override
    public void login(Map<String, Object> param) {
        // Must run before apiService.login(param) builds the request from the map, so the key is
        // left out of the parameters and kept for loginInfo.
        removeAESKey(param);
        apiService.login(param)
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
                .subscribe(new Subscriber<Result<ResonseMsg<LoginUserBean>>>() {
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
                    public void onNext(Result<ResonseMsg<LoginUserBean>> resonse) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        if(apiResponseService.validateResponseResult(resonse)){
                            loginInfo(resonse);
                        } else {
                            view.updateLoginUI(null);
                        }

                    }
                });
    }

    @Override
    public void register(Map<String, Object> param) {
        removeAESKey(param);
        apiService.register(param)
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
                .subscribe(new Subscriber<Result<ResonseMsg<LoginUserBean>>>() {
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
                    public void onNext(Result<ResonseMsg<LoginUserBean>> resonse) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        if(apiResponseService.validateResponseResult(resonse)){
                            loginInfo(resonse);
                        } else {
                            view.updateLoginUI(null);
                        }
                    }
                });
    }

    @Override
    public void updateUserPrivateKey(Map<String, Object> param) {
        removeAESKey(param);
        apiService.updateUserPrivateKey(param)
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
                .subscribe(new Subscriber<Result<ResonseMsg<LoginUserBean>>>() {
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
                    public void onNext(Result<ResonseMsg<LoginUserBean>> resonse) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        if(apiResponseService.validateResponseResult(resonse)){
                            loginInfo(resonse);
                        } else {
                            view.updateLoginUI(null);
                        }
                    }
                });
    }

    @Override
    public void resetUserPrivateKey(Map<String, Object> param) {
        removeAESKey(param);
        apiService.resetUserPrivateKey(param)
                .subscribeOn(Schedulers.io())               //指定请求发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())  //Subscriber处理的执行在主线程
                .subscribe(new Subscriber<Result<ResonseMsg<LoginUserBean>>>() {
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
                    public void onNext(Result<ResonseMsg<LoginUserBean>> resonse) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        if(apiResponseService.validateResponseResult(resonse)){
                            loginInfo(resonse);
                        } else {
                            view.updateLoginUI(null);
                        }
                    }
                });
    }

    // Keeps the AES key locally and strips it from the request parameters
    private void removeAESKey(Map<String, Object> param){
        // Example: the map {a=1, ApiAESKey=k1} becomes {a=1} and apiAesKey becomes k1. The map
        // must be mutable because the caller's map is changed in place. The value must be a
        // String, or the cast throws before the entry is removed.
        if(param.containsKey("ApiAESKey")){
            apiAesKey = (String) param.get("ApiAESKey");
            param.remove("ApiAESKey");
        }
    }

    /**
     * Only reached after validateResponseResult accepts the response. It reads the LoginUserBean
     * returned by the body's getMsg.
     */
    private void loginInfo(Result<ResonseMsg<LoginUserBean>> resonse){

        // Clears the global user first, so if reading the body throws below, no earlier user is
        // left in LoginUser.
        LoginUser.setUser(null);

        LoginUserBean loginUser = resonse.response().body().getMsg();
        // A null bean is still stored below, which leaves LoginUser empty, but the view is still
        // given the whole body.
        if(loginUser != null){
            loginUser.setAesKey(apiAesKey);
        }
        LoginUser.setUser(loginUser);

        // The view gets the full ResonseMsg rather than just the bean, and only after LoginUser
        // has been updated, so it can read the new user from either place.
        view.updateLoginUI(resonse.response().body());
    }
}
