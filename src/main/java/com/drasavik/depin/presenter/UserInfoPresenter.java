/*
 * Drives the user-profile screen through three requests: loading the profile, saving edited fields
 * and uploading a new profile photo. Each runs on an I/O thread and reports on the main thread.
 * Errors are only written through CrashUtils and never reach the view. Loading and uploading both
 * write into the shared LoginUser, so the logged-in user's cached fields follow the server, and
 * both report through updateUserInfoUI. Updating reports through updateUpdatedUI with the server's
 * success flag.
 */
package com.drasavik.depin.presenter;

import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.DrasavikResultBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.bean.UserBean;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    private UserInfoContract.View view;
    private ApiService apiService;

    @Inject
    public UserInfoPresenter(UserInfoContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getUserInfo() {
        apiService.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<UserBean>>>() {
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
                    public void onNext(Result<ResonseMsg<UserBean>> responseResult) {
                        // userBean stays null unless validation passes, and the view is called in
                        // both cases.
                        UserBean userBean = null;
                        if(new ApiResponseService<UserBean>().validateResponseResult(responseResult)) {
                            ResonseMsg<UserBean> resonseMsg = responseResult.response().body();
                            userBean = resonseMsg.getMsg();
                            // Copies nickname, auth state, type, phone and photo URL from the
                            // fetched profile onto the logged-in user, only when
                            // LoginUser.isNotNull holds. All other LoginUserBean fields are left
                            // as they were.
                            if(LoginUser.isNotNull()) {
                                LoginUserBean loginUserBean = LoginUser.getUser();
                                loginUserBean.setNickName(userBean.getNickName());
                                loginUserBean.setAuthState((userBean.getAuthState()));
                                loginUserBean.setMType(userBean.getMType());
                                loginUserBean.setPhone(userBean.getPhone());
                                loginUserBean.setProfilePhotoUrl(userBean.getProfilePhotoUrl());
                            }
                        }
                        view.updateUserInfoUI(userBean);
                    }
                });
    }

    @Override
    public void updateUserInfo(Map<String, Object> updateParams){
        apiService.updateUserInfo(updateParams)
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
                    public void onNext(Result<ResonseMsg<String>> responseResult) {
                        // isUpdated is false for a rejected response and otherwise takes the
                        // server's success flag. So the view sees false both when validation fails
                        // and when the server refuses the update.
                        boolean isUpdated = false;
                        if(new ApiResponseService<String>().validateResponseResult(responseResult)) {
                            ResonseMsg<String> resonseMsg = responseResult.response().body();
                            isUpdated = resonseMsg.getSuccess();
                        }
                        view.updateUpdatedUI(isUpdated);
                    }
                });
    }

    @Override
    public void uploadFiles(RequestBody file){
        apiService.uploadFiles(file)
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
                    public void onNext(Result<ResonseMsg<List<DrasavikResultBean<UploadResultBean>>>> responseResult) {
                        // Unlike getUserInfo, a rejected response sends nothing to the view.
                        if(new ApiResponseService<List<DrasavikResultBean<UploadResultBean>>>().validateResponseResult(responseResult)) {
                            UserBean userBean = null;
                            ResonseMsg<List<DrasavikResultBean<UploadResultBean>>> resonseMsg = responseResult.response().body();
                            List<DrasavikResultBean<UploadResultBean>> uploadFilesList = resonseMsg.getMsg();
                            // Only a single-item list is handled. Any other size skips both the
                            // user update and the toast, yet the view is still called with null.
                            if(uploadFilesList != null && uploadFilesList.size() == 1) {
                                // On success the new relative URL is stored on LoginUser, and the
                                // view receives a new empty UserBean rather than the upload data.
                                // The new photo URL is therefore available only through LoginUser.
                                if(uploadFilesList.get(0).IsSuccess && uploadFilesList.get(0).Data != null) {
                                    UploadResultBean uploadResultBean = uploadFilesList.get(0).Data;
                                    userBean = new UserBean();
                                    LoginUser.getUser().setProfilePhotoUrl(uploadResultBean.RelativeUrl);
                                }else {
                                    // The server message is shown when present, otherwise the
                                    // meUserProfileServerError string resource. The view then
                                    // receives null.
                                    String message = uploadFilesList.get(0).Message;
                                    if(!StringUtil.isEmpty(message))
                                        Toast.makeText(DepinApplication.getInstance(), message, Toast.LENGTH_LONG).show();
                                    else
                                        Toast.makeText(DepinApplication.getInstance(), R.string.meUserProfileServerError, Toast.LENGTH_LONG).show();
                                }
                            }
                            view.updateUserInfoUI(userBean);
                        }
                    }
                });
    }
}
