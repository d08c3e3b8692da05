/*
 * Handles two requests for an upload screen: sending a file body and fetching the category tree
 * used for image search. The upload result arrives as a list of wrapped items, and only a list of
 * exactly one non-null item is examined. A successful item with data goes to the view, while a
 * failed one shows a toast on the application context. The category tree is kept in AppCacheUtils,
 * so once it is cached getCategorys skips the network and passes null to the view. All network
 * work runs on an I/O thread, with results delivered on the main thread.
 */
package com.drasavik.depin.presenter;

import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.DrasavikResultBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadFilePresenter implements UploadFileContract.Presenter{

    private UploadFileContract.View view;
    private ApiService apiService;

    @Inject
    public UploadFilePresenter(UploadFileContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void uploadFiles(RequestBody file) {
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
                        UploadResultBean uploadResultBean = null;
                        // uploadResultBean stays null unless validation passes and the single item
                        // succeeded with data. The view is called after this block on every
                        // non-error path, so null there means no usable result.
                        if(new ApiResponseService<List<DrasavikResultBean<UploadResultBean>>>().validateResponseResult(responseResult)) {
                            ResonseMsg<List<DrasavikResultBean<UploadResultBean>>> resonseMsg = responseResult.response().body();
                            List<DrasavikResultBean<UploadResultBean>> uploadFilesList = resonseMsg.getMsg();
                            // Any other list is ignored without a toast, and the view gets null:
                            // an empty list, a list of two or more items, or a null first item.
                            // For example, a list of two successful items still yields null.
                            if(uploadFilesList != null && uploadFilesList.size() == 1 && uploadFilesList.get(0) != null) {
                                if(uploadFilesList.get(0).IsSuccess && uploadFilesList.get(0).Data != null) {
                                    uploadResultBean = uploadFilesList.get(0).Data;
                                }else {
                                    // The server's message is preferred. An empty one falls back
                                    // to the pictureUploadError string resource.
                                    String message = uploadFilesList.get(0).Message;
                                    if(!StringUtil.isEmpty(message))
                                        Toast.makeText(DepinApplication.getInstance(), message, Toast.LENGTH_LONG).show();
                                    else
                                        Toast.makeText(DepinApplication.getInstance(), R.string.pictureUploadError, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        view.updateUploadUI(uploadResultBean);
                    }
                });
    }

    @Override
    public void getCategorys() {
        // When a cached tree exists no request is made and the view receives null, the same value
        // it gets on failure, so null alone does not tell the two cases apart.
        if(AppCacheUtils.hasImageSearchCategoryTree()) {
            view.updateCategorysUI(null);
        }else {
            apiService.getTree4ImageSearch()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Result<ResonseMsg<List<CategoryTreeBean>>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are logged, and the view gets null so it can close its dialog.
                            try {
                                CrashUtils.writeExceptionWithPermission(e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Unlike the other error handlers in this class, this one also calls
                            // the view.
                            view.updateCategorysUI(null);
                        }

                        @Override
                        public void onNext(Result<ResonseMsg<List<CategoryTreeBean>>> responseResult) {
                            List<CategoryTreeBean> categoryTreeBeenList = null;
                            if (new ApiResponseService<List<CategoryTreeBean>>().validateResponseResult(responseResult)) {
                                ResonseMsg<List<CategoryTreeBean>> res = responseResult.response().body();
                                // Only a non-null list is written to the cache and passed on. A
                                // null message or a rejected response leaves the cache as it was
                                // and sends null to the view.
                                if(res.getMsg() != null) {
                                    categoryTreeBeenList = res.getMsg();
                                    AppCacheUtils.setImageSearchCategoryTree(categoryTreeBeenList);
                                }
                            }
                            view.updateCategorysUI(categoryTreeBeenList);
                        }
                    });
        }
    }
}
