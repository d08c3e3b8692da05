/*
 * Drives the product detail view. Each Presenter method sends one ApiService request on the RxJava
 * io scheduler, observes it on the Android main thread and forwards the checked body or page to
 * the matching View callback. A new ApiResponseService validates each response. On failure, some
 * methods skip the view, some pass null, and others pass the body regardless of the check. Every
 * subscriber handles errors the same way: it records them through CrashUtils and does not notify
 * the view. The favor calls share updateIsFavorUI, and addTraceHistory ignores its response and
 * runs only when LoginUser.isNotNull() is true.
 */
package com.drasavik.depin.presenter;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.LoginUser;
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

/**
 * Keeps no per-request state; each call subscribes on its own, so responses reach the view in the
 * order they arrive, not the order of the calls.
 */
public class ProductDetailPresenter implements ProductDetailContract.Presenter{
    private ProductDetailContract.View view;
    private ApiService apiService;

    @Inject
    public ProductDetailPresenter(ProductDetailContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void getProduct(String id) {
        // getProduct, isMyFavor, addMyFavor and cancelMyFavor use validateResponseResult, while
        // the detail, shop and list methods use the Base variants.
        apiService.getProduct(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<ProductBean>>>() {
                    // Nothing to do on completion; all results are handled in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Failures are only recorded; the view gets no callback, and an
                            // exception thrown while recording is printed, not propagated.
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<ProductBean>> result) {
                        if (AppConfig.DEBUG) {
                            Logger.e("=========onNext=========");
                        }
                        // Null by default so updateProductUI is always called, receiving null when
                        // validateResponseResult rejects the Result.
                        ResonseMsg<ProductBean> body = null;
                        ApiResponseService apiResponseService = new ApiResponseService();
                        boolean rtn = apiResponseService.validateResponseResult(result);
                        if (rtn) {
                            body = result.response().body();
                        }
                        view.updateProductUI(body);
                    }
                });
    }

    @Override
    public void getProductDetail(String id) {
        // Uses validateResponseResultBase, the same check MePresenter.getSupplier runs before it
        // inspects success and code itself.
        apiService.getProductDetailByProductId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<ProductDetailBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<ProductDetailBean>> result) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        // The boolean this returns is ignored; whatever the check decides, the
                        // message below is still passed on.
                        apiResponseService.validateResponseResultBase(result);
                        // Retrofit's Result has a null response() when the call failed without an
                        // HTTP response, so the view gets null in that case and otherwise whatever
                        // body() holds.
                        ResonseMsg resonseMsg = result.response() != null ? (ResonseMsg) result.response().body() : null;
                        view.updateProductDetailUI(resonseMsg);
                    }
                });
    }

    @Override
    public void getProductPropData(String productId) {
        // The response type is a Page, not a ResonseMsg, so the list variant of the validator
        // applies.
        apiService.getProductPropDataById(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<ProductPropDataBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<Page<ProductPropDataBean>> result) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        // As in getProductDetail, the validation outcome does not decide which
                        // page is passed to the view.
                        apiResponseService.validateResponseListBase(result);
                        Page<ProductPropDataBean> page = result.response() != null ? (Page<ProductPropDataBean>) result.response().body() : null;
                        view.updateProductPropDataUI(page);
                    }
                });
    }

    @Override
    public void isMyFavor(String id) {
        apiService.isMyFavorProduct(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<Boolean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<Boolean>> result) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        // The view is updated only after validation passes; a rejected Result
                        // produces no callback.
                        boolean rtn = apiResponseService.validateResponseResult(result);

                        if (rtn) {
                            view.updateIsFavorUI(result.response().body());
                        }
                    }
                });
    }

    @Override
    public void addMyFavor(FavorProductBean favorProductBean) {
        apiService.addMyFavorProduct(favorProductBean)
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
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<Integer>> result) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        // Same rule as isMyFavor: a rejected Result produces no callback.
                        boolean rtn = apiResponseService.validateResponseResult(result);

                        if (rtn) {
                            view.updateAddMyFavorUI(result.response().body());
                        }
                    }
                });
    }

    @Override
    public void cancelMyFavor(Map<String, Object> map) {
        // map goes to the API unchanged, so the caller supplies every key the request needs.
        apiService.cancelMyFavorProduct(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<Boolean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<Boolean>> result) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        boolean rtn = apiResponseService.validateResponseResult(result);

                        if (rtn) {
                            // Inverts the Boolean in msg before reporting through updateIsFavorUI,
                            // the callback isMyFavor also uses. For example, a response msg of
                            // true reaches the view as false, and false reaches it as true.
                            if (result.response().body().getMsg()) {
                                result.response().body().setMsg(false);
                            } else {
                                result.response().body().setMsg(true);
                            }

                            view.updateIsFavorUI(result.response().body());
                        }
                    }
                });
    }

    @Override
    public void getShopDetail(String shopId) {

        apiService.getShopDetail(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ResonseMsg<ShopBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<ResonseMsg<ShopBean>> result) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        // As in getProductDetail, the check's result is ignored, and the body, or
                        // null when there is no response, is passed on.
                        apiResponseService.validateResponseResultBase(result);
                        ResonseMsg resonseMsg = result.response() != null ? (ResonseMsg) result.response().body() : null;

                        view.updateShopDetailUI(resonseMsg);
                    }
                });
    }

    @Override
    public void getHotProducts(int pageNo, Map<String, Object> map) {
        // A null map is replaced by an empty one so the page number can always be added.
        if(map==null){
            map = new HashMap<>();
        }
        // A non-null caller map is modified in place and keeps the "page" entry after the call.
        // For pageNo 2, the request carries page=2 plus any keys the caller put in.
        map.put("page",pageNo);
        apiService.getProductHotList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<Page<ProductBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Result<Page<ProductBean>> result) {
                        ApiResponseService apiResponseService = new ApiResponseService();
                        // Unlike getProductPropData, validation decides the page here: a rejected
                        // Result sends null to updateHotProductsUI.
                        Page<ProductBean> page = apiResponseService.validateResponseListBase(result) ? (Page<ProductBean>) result.response().body() : null;
                        view.updateHotProductsUI(page);
                    }
                });
    }



    @Override
    public void addTraceHistory(DbTraceHistoryBean dbTraceHistoryBean) {
        // No request is made unless LoginUser.isNotNull() returns true.
        if(LoginUser.isNotNull()){
            // subscribe() with no Subscriber sends the request and discards its response, so the
            // view never learns the outcome.
            apiService.addTraceHistory(dbTraceHistoryBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }

    }
}
