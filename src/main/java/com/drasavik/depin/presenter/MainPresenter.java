/*
 * Drives the home screen: each Presenter method builds a request map, calls ApiService on the io
 * scheduler and handles the result on the Android main thread. Most list handlers run the same
 * three checks (transport error, list present, body success flag) before passing the page to the
 * View, which gets null on any failure. Market, banner and category results are also written to
 * AppCacheUtils, and the market and banner paths read that cache back to serve or replace a
 * response. Login, attachment types, crash upload and server configuration only update shared
 * state (LoginUser, AppCacheUtils, ServerConfig) and never call the View.
 */
package com.drasavik.depin.presenter;

import android.content.Context;
import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.BannerBean;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.golbal.ServerConfig;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiExceptionEngine;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.FileIOUtils;
import com.drasavik.depin.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter implements MainContract.Presenter {
    /**
     * Application context captured when the presenter is created. It is used for the Toast
     * messages shown when the server reports failure.
     */
    Context context = DepinApplication.getInstance().getApplicationContext();

    /**
     * The View and ApiService are set once at construction and shared by every request method.
     */
    private MainContract.View view;
    private ApiService apiService;
    /**
     * Row count sent by getShops and getShopNewest, so both shop lists ask for 8 rows.
     */
    private int showTop = 8;

    @Inject
    public MainPresenter(MainContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getProduncts(Map<String, Object> params) {
        // A null map is replaced. A caller's map is changed in place, and its "rows" entry is set
        // to 10 on each call.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("rows", 10);
        apiService.getProductList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<ProductBean>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Errors that reach onError are only written out through CrashUtils. The View
                    // gets no callback here, unlike the null it gets for a failed Result.
                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<Page<ProductBean>> tResult) {
                        boolean isSuccess = true;
                        // Transport failures arrive as a Result carrying an error rather than
                        // through onError. They are handed to ApiExceptionEngine and the page
                        // becomes null.
                        if (tResult.isError()) {
                            isSuccess = false;
                            ApiExceptionEngine.handleExcption(tResult.error());
                        }

                        // Each later check is guarded by isSuccess, so response() and body() are
                        // read only after the earlier checks passed. Reordering the checks could
                        // dereference a missing response.
                        if (isSuccess && !new ApiResponseService<ProductBean>().existsResponseList(tResult.response())) {
                            isSuccess = false;
                        }

                        // The HTTP call worked but the body reports failure. The server's error
                        // message is shown as a long Toast and the list is treated as failed.
                        if (isSuccess && !tResult.response().body().getSuccess()) {
                            isSuccess = false;
                            Toast.makeText(context, tResult.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                        }

                        Page<ProductBean> data = null;
                        if (isSuccess) {
                            data = tResult.response().body();
                        }

                        // The View is always called, with null on any failure, so it must cope
                        // with a missing page.
                        view.updateListUI(data);
                    }
                });
    }


    @Override
    public void getShops() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Hot shops are requested with IsHot 10 and showTop rows, sorted by HotSort. The response
        // runs through the same checks as getProduncts and lands in updateShopListUI.
        params.put("IsHot", 10);

        params.put("rows", showTop);
        params.put("sort", "HotSort");

        apiService.getHotShopsList(params)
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
                    public void onNext(Result<Page<ShopBean>> tResult) {
                        boolean isSuccess = true;
                        if (tResult.isError()) {
                            isSuccess = false;
                            ApiExceptionEngine.handleExcption(tResult.error());
                        }

                        if (isSuccess && !new ApiResponseService<ShopBean>().existsResponseList(tResult.response())) {
                            isSuccess = false;
                        }

                        if (isSuccess && !tResult.response().body().getSuccess()) {
                            isSuccess = false;
                            Toast.makeText(context, tResult.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                        }

                        Page<ShopBean> data = null;
                        if (isSuccess) {
                            data = tResult.response().body();
                        }

                        view.updateShopListUI(data);
                    }
                });

    }

    @Override
    public void getShopNewest() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Newest shops send only the row count and use getShopsList rather than getHotShopsList.
        // Results go to updateShopNewestListUI.
        params.put("rows", showTop);

        apiService.getShopsList(params)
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
                    public void onNext(Result<Page<ShopBean>> tResult) {
                        boolean isSuccess = true;
                        if (tResult.isError()) {
                            isSuccess = false;
                            ApiExceptionEngine.handleExcption(tResult.error());
                        }

                        if (isSuccess && !new ApiResponseService<ShopBean>().existsResponseList(tResult.response())) {
                            isSuccess = false;
                        }

                        if (isSuccess && !tResult.response().body().getSuccess()) {
                            isSuccess = false;
                            Toast.makeText(context, tResult.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                        }

                        Page<ShopBean> data = null;
                        if (isSuccess) {
                            data = tResult.response().body();
                        }

                        view.updateShopNewestListUI(data);
                    }
                });

    }


    /**
     * isTop is final so the subscriber can still read it when the response arrives after this
     * method has returned.
     */
    @Override
    public void getMarkets(final boolean isTop, boolean cache) {
        // When cache is set and a stored index market page exists, the View gets that page at once
        // and no request is made. With cache false, or with nothing stored, the method always goes
        // to the network.
        Page<DbMarketBean> cached = cache ? AppCacheUtils.getIndexMarket() : null;
        if (cached != null) {
            view.updateMarketListUI(cached);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // params starts empty, so the isTop branch sends no rows limit at all, while the other
        // branch asks for 100 rows.
        if (isTop) {
            params.remove("rows");
        } else {
            params.put("rows", 100);
        }

        apiService.getMarkets(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<DbMarketBean>>>() {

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
                    public void onNext(Result<Page<DbMarketBean>> tResult) {
                        boolean isSuccess = true;
                        if (tResult.isError()) {
                            isSuccess = false;
                            ApiExceptionEngine.handleExcption(tResult.error());
                        }

                        if (isSuccess && !new ApiResponseService<DbMarketBean>().existsResponseList(tResult.response())) {
                            isSuccess = false;
                        }

                        if (isSuccess && !tResult.response().body().getSuccess()) {
                            isSuccess = false;
                            Toast.makeText(context, tResult.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                        }

                        Page<DbMarketBean> data = null;
                        if (isSuccess) {
                            data = tResult.response().body();
                            // A successful page is stored as the index market when isTop and as
                            // the nearby market otherwise, so the two calls never overwrite each
                            // other's cache.
                            if (isTop) {
                                AppCacheUtils.setIndexMarket(data);
                            } else {
                                AppCacheUtils.setNearbyMarket(data);
                            }
                        }
                        // Only the isTop call updates the View, with null on failure. The other
                        // call only refreshes the nearby-market cache.
                        if (isTop) {
                            view.updateMarketListUI(data);
                        }

                    }
                });

    }

    @Override
    public void getBanners(boolean pull, final int tempType) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The banner type is sent as bannerType and also handed back to the View as tempType.
        // tempType is final so the subscriber can read it later.
        params.put("bannerType", tempType);

        apiService.getBanners(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<BannerBean>>>() {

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
                    public void onNext(Result<Page<BannerBean>> tResult) {
                        boolean isSuccess = true;
                        if (tResult.isError()) {
                            isSuccess = false;
                            ApiExceptionEngine.handleExcption(tResult.error());
                        }

                        if (isSuccess && !new ApiResponseService<BannerBean>().existsResponseList(tResult.response())) {
                            isSuccess = false;
                        }

                        if (isSuccess && !tResult.response().body().getSuccess()) {
                            isSuccess = false;
                            Toast.makeText(context, tResult.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                        }

                        Page<BannerBean> data = null;
                        if (isSuccess) {
                            data = tResult.response().body();
                            // Only banner type 0 is cached; other types are passed straight
                            // through.
                            if (tempType == 0) {
                                AppCacheUtils.setIndexBanner(data);
                            }

                        }
                        // For type 0 the cache wins whenever it holds rows. After a success the
                        // fresh page was just stored, so the two match. If the request failed,
                        // data is null and the last stored banners are shown instead. Example: the
                        // request fails and the cache holds 3 rows, so the View gets those 3 rows;
                        // with an empty cache the View gets null.
                        if (tempType == 0) {
                            Page<BannerBean> cache_data = AppCacheUtils.getIndexBanner();

                            if (cache_data != null && cache_data.getRows() != null && cache_data.getRows().size() != 0) {
                                data = cache_data;
                            }
                        }

                        view.updateBannersListUI(data, tempType);
                    }
                });
    }

    @Override
    public void getCategorys(final boolean isTop, boolean pull) {
        Map<String, Object> params = new HashMap<String, Object>();
        Observable<Result<Page<DbCategoryBean>>> observable = null;

        // The top view requests 4 rows from getCategoryList; otherwise getAllCategoryList is
        // called with an empty map.
        if (isTop) {
            params.put("rows", 4);
            observable = apiService.getCategoryList(params);
        } else {

            observable = apiService.getAllCategoryList(params);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<DbCategoryBean>>>() {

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
                    public void onNext(Result<Page<DbCategoryBean>> tResult) {
                        boolean isSuccess = true;
                        if (tResult.isError()) {
                            isSuccess = false;
                            ApiExceptionEngine.handleExcption(tResult.error());
                        }

                        if (isSuccess && !new ApiResponseService<DbCategoryBean>().existsResponseList(tResult.response())) {
                            isSuccess = false;
                        }

                        if (isSuccess && !tResult.response().body().getSuccess()) {
                            isSuccess = false;
                            Toast.makeText(context, tResult.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                        }

                        // Category data is the row list rather than the page, matching the List
                        // parameter of updateCategoryListUI.
                        List<DbCategoryBean> data = null;
                        if (isSuccess) {
                            // The row list replaces the stored categories on either path, so after
                            // an isTop call the cache holds the top-list result.
                            data = tResult.response().body().getRows();
                            AppCacheUtils.setAllCategory(data);

                        }

                        // The View is updated only for the top request; the full-list call just
                        // fills the cache.
                        if (isTop) {
                            view.updateCategoryListUI(data);
                        }
                    }
                });
    }

    /**********
     * 检查登录
     */
    @Override
    public void tokenLogin(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // The checks here differ from the list calls: validateResponseResultBase must pass before
        // the body's success flag is read, and the View is never called.
        apiService.tokenLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<LoginUserBean>>>() {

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
                    public void onNext(Result<ResonseMsg<LoginUserBean>> tResult) {
                        // isSuccess starts false and is set only when the base check passes. A
                        // failed base check leaves LoginUser unchanged and shows nothing.
                        boolean isSuccess = false;
                        //1:判断ResponseResultBase
                        if (new ApiResponseService<LoginUserBean>().validateResponseResultBase(tResult)) {
                            isSuccess = true;
                        }
                        //2：判断ResponseResult 提醒
                        if (isSuccess && !tResult.response().body().getSuccess()) {
                            isSuccess = false;
                            if (!StringUtil.isEmpty(tResult.response().body().getErrorMsg())) {
                                Toast.makeText(DepinApplication.getInstance().getApplicationContext(),
                                        tResult.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
                            }

                            // A rejected token clears the stored user. An empty error message
                            // skips the Toast but still clears the user.
                            LoginUser.setUser(null);
                        }

                        LoginUserBean data = null;
                        if (isSuccess) {
                            data = tResult.response().body().getMsg();

                            // The stored user's AES key is copied onto the new bean before the
                            // bean replaces that user, so the key carries over from one login to
                            // the next. With no stored user the bean is saved as received, and a
                            // null msg on success clears the stored user.
                            if (data != null && LoginUser.isNotNull()) {
                                data.setAesKey(LoginUser.getUser().getAesKey());//补回之前的AesKey

                            }
                            LoginUser.setUser(data);
                        }
                    }
                });


    }

    @Override
    public void getAttachmentTypes() {
        // Sent with an empty map. A present list is stored as the attachment types, and any other
        // outcome leaves the cache as it was.
        HashMap<String, Object> params = new HashMap<String, Object>();
        apiService.getAttachmentTypes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<DbAttachmentTypeBean>>>() {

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
                    public void onNext(Result<Page<DbAttachmentTypeBean>> tResult) {
                        if (new ApiResponseService<DbAttachmentTypeBean>().
                                existsResponseList(tResult.response())) {

                            AppCacheUtils.setAttachmentTypes(tResult.response().body().getRows());
                        }
                    }
                });
    }


    /**********
     * 上传系统日志
     */
    @Override
    public void uploadCrash() {
        // Nothing is uploaded when no crash directory is configured or when it does not exist on
        // disk.
        if (StringUtil.isEmpty(AppConfig.CRASH_DIR)) {
            return;
        }

        File crashDir = new File(AppConfig.CRASH_DIR);
        if (!crashDir.exists()) {  //不存在文件夹
            return;
        }
        File[] files = crashDir.listFiles();

        StringBuilder sb = new StringBuilder();
        // len is the total file count, so the last file always flushes whatever is left in sb.
        int len = files.length;
        int i = 0;
        for (File file_ : files) {
            // Each file is read into the builder with a newline and then deleted at once, before
            // its batch is sent. From then on its content exists only in sb.
            String exception = FileIOUtils.readFile2String(file_);
            sb.append(exception);
            sb.append("\n");

            if (file_.exists()) {
                file_.delete();
            }

            // upload in batches of 10, plus whatever is left at the end
            if (((i + 1) % 10) == 0 || (i + 1) == len) {
                // Example with 23 files: i+1 reaches 10 and then 20, and finally equals len at 23,
                // giving three uploads of 10, 10 and 3 files. sb is cleared after each upload so
                // nothing is sent twice.
                uploadCrash(sb.toString());
                sb.setLength(0);
            }
            i++;
        }
    }

    /**
     * Sends one text chunk under the "exception" key; the response is not inspected.
     */
    private void uploadCrash(String exception) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("exception", exception);

        apiService.uploadCrash(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /*********
     * 获取服务器配置信息
     */
    @Override
    public void getServerConfig(final String configType) {
        Map<String, Object> params = new HashMap<>();
        // appType is always "android". configType is both sent and used as the key for the stored
        // value.
        params.put("appType", "android");
        params.put("configType", configType);
        apiService.getServerConfig(params).subscribeOn(Schedulers.io())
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
                    public void onNext(Result<ResonseMsg<String>> tResult) {
                        // validateResponseResult alone decides success here; the body's success
                        // flag is not checked separately in this method.
                        boolean isSuccess = false;
                        //判断ResponseResult
                        if (new ApiResponseService<String>().validateResponseResult(tResult)) {
                            isSuccess = true;
                        }

                        if (isSuccess) {
                            // On a valid result the returned string goes to ServerConfig.configMap
                            // under configType, replacing any earlier entry there, and is also
                            // passed to AppCacheUtils. On failure both are left as they were.
                            ServerConfig.configMap.put(configType, tResult.response().body().getMsg());
                            AppCacheUtils.setAppActivityPattern(tResult.response().body().getMsg(), configType);
                        }
                    }
                });

    }
}
