/*
 * Supplies category trees for a level, answering from AppCacheUtils when a tree is cached and
 * otherwise fetching it through ApiService on the io scheduler. A fetched and validated tree is
 * stored back into the cache before the view sees it, so later requests for that level skip the
 * network. Any failure, including a stream error, reaches the view as updateCategorysUI(null).
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryPresenter implements CategoryContract.Presenter {

    private CategoryContract.View view;

    private ApiService apiService;

    @Inject
    public CategoryPresenter(CategoryContract.View view, ApiService apiService){
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getCategorys(final int level) {
        // level 0 is requested as level 1
        final int depthLevel = (level != 0) ? level : 1;
        // The cache lookup uses level as passed. A hit is delivered at once on the caller's
        // thread, and no request is made.
        List<CategoryTreeBean> QTree = AppCacheUtils.getCategoryTree(level);
        if(QTree != null) {
            view.updateCategorysUI(QTree);
            return;
        }
        apiService.getTree(depthLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<List<CategoryTreeBean>>>>() {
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
                        view.updateCategorysUI(null);
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<List<CategoryTreeBean>>> result) {
                        boolean existsResponse = new ApiResponseService<List<CategoryTreeBean>>().validateResponseResult(result);
                        List<CategoryTreeBean> resultList = null;
                        // A list is cached only when validation passes and msg is non-null. It is
                        // stored under depthLevel, the level actually requested; for example,
                        // getCategorys(2) requests level 2 and caches it under 2.
                        if(existsResponse && result.response().body().getMsg() != null) {
                            resultList = result.response().body().getMsg();
                            AppCacheUtils.setCategoryTree(resultList, depthLevel);
                        }
                        view.updateCategorysUI(resultList);
                    }
                });
    }
}
