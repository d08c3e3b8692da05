/*
 * Loads one page of system notices. getNotices puts the page number into the query map, runs the
 * request on an I/O thread and switches to the main thread for the result. A valid response sends
 * the page body to the view, and an invalid one sends null. An error only writes the crash log and
 * leaves the view uncalled.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.SysNoticeBean;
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

public class SysNoticeListPresenter implements SysNoticeListContract.Presenter{

    private SysNoticeListContract.View view;
    private ApiService apiService;

    @Inject
    public SysNoticeListPresenter(SysNoticeListContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getNotices(int page, Map<String, Object> configs) {
        if (configs == null) configs = new HashMap<>();
        configs.put("page", page);
        apiService.getSysNoticeList(configs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<SysNoticeBean>>>() {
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
                    public void onNext(Result<Page<SysNoticeBean>> responseResult) {

                        Page<SysNoticeBean> page = null;
                        // Validation decides between the body and null, and updateNoticeListUI is
                        // called in both cases, so implementations must accept a null page.
                        if (new ApiResponseService<SysNoticeBean>().validateResponseList(responseResult))
                            page = responseResult.response().body();
                        view.updateNoticeListUI(page);
                    }
                });
    }
}
