/*
 * Drives the circle screen: it fetches one page of the friend show list and sends follow and favor
 * toggles, each as a parameter map passed to ApiService on the io scheduler, with results handed
 * back on the main thread. Each onNext ends in one view call, whose argument is the response body
 * when ApiResponseService validates it and null otherwise. Stream errors are only recorded through
 * CrashUtils and reach no view callback.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ResonseMsg;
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

public class CirclePresenter implements CircleContract.Presenter {

    private CircleContract.View view;

    private ApiService apiService;

    @Inject
    public CirclePresenter(CircleContract.View view,
                           ApiService apiService){
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getFriendShowList(int page, Map<String, Object> params) {
        // A null map is replaced with a new HashMap. A map that is passed in is changed in place,
        // so the caller's map keeps the "page" entry and any earlier value is overwritten; for
        // example, calling with page 3 on a map holding page 2 leaves 3 in it.
        if(params == null) params = new HashMap<String, Object>();
        params.put("page", page);
        // Because the service returns retrofit Result wrappers, a failed call reaches onNext as a
        // Result carrying an error rather than reaching onError.
        apiService.getFriendShowList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<CircleBean>>>() {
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
                    public void onNext(Result<Page<CircleBean>> result) {

                        Page<CircleBean> circleBeanPage = null;
                        // validateResponseList is typed by the element CircleBean, while the body
                        // is the whole Page. Only a validated page is forwarded; anything else
                        // reaches the view as null.
                        boolean existsResponse = new ApiResponseService<CircleBean>().validateResponseList(result);
                        if(existsResponse)
                            circleBeanPage = result.response().body();
                        view.updateListUI(circleBeanPage);
                    }
                });
    }

    @Override
    public void toggleMonmentFollow(Map<String, Object> body) {
        // A null body becomes an empty map. params is only a second name for the same map, so no
        // copy is made.
        if(body == null) body = new HashMap<>();
        Map<String, Object> params = body;
        apiService.toggleMonmentFollow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<Integer>>>() {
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
                    public void onNext(Result<ResonseMsg<Integer>> result) {

                        ResonseMsg<Integer> resonseMsg = null;
                        // The toggle reply is an Integer-valued ResonseMsg. When validation fails
                        // the view gets null, so updateToggleFollowUI has to accept null.
                        boolean existsResponse = new ApiResponseService<Integer>().validateResponseResult(result);
                        if(existsResponse)
                            resonseMsg = result.response().body();
                        view.updateToggleFollowUI(resonseMsg);
                    }
                });
    }

    @Override
    public void toggleMonmentFavor(Map<String, Object> body) {
        if(body == null) body = new HashMap<>();
        Map<String, Object> params = body;
        // Same flow as toggleMonmentFollow, but calls toggleMonmentFavor on the service and
        // reports through updateToggleFavorUI.
        apiService.toggleMonmentFavor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<Integer>>>() {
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
                    public void onNext(Result<ResonseMsg<Integer>> result) {

                        ResonseMsg<Integer> resonseMsg = null;
                        boolean existsResponse = new ApiResponseService<Integer>().validateResponseResult(result);
                        if(existsResponse)
                            resonseMsg = result.response().body();
                        view.updateToggleFavorUI(resonseMsg);
                    }
                });
    }

}
