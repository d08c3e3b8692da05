/*
 * Drives the supplier verification and QR-binding flows: each method picks an ApiService call,
 * runs it on the IO scheduler, and handles the result on the Android main thread before handing a
 * body or null to the injected view. Failures in the stream are only written through CrashUtils,
 * so the view gets no callback on onError. getSupplier also updates the logged-in user's current
 * supplier when the server reports success.
 */
package com.drasavik.depin.presenter;

import android.widget.Toast;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopAuthPresenter implements ShopAuthContract.Presenter {

  /**
   * Values for the type argument of getCode and auth; only BIND_CODE is tested, so AUTH and any
   * other number take the default branch.
   */
  public static final int AUTH = 0;
  public static final int BIND_CODE = 1;

  private ShopAuthContract.View view;
  private ApiService apiService;

  @Inject
  public ShopAuthPresenter(ShopAuthContract.View view, ApiService apiService) {
    this.view = view;
    this.apiService = apiService;
  }

  @Override
  public void getCode(Map<String, Object> params, int type) {
    // A null map becomes an empty one so the API call receives a non-null parameter map.
    if(params ==  null){
      params = new HashMap<>();
    }
    Observable<Result<ResonseMsg<String>>> obseverble = null;
    // Type 1 sends the bind code; every other value, including AUTH, sends the authorization code.
    switch (type) {
      case BIND_CODE:
        obseverble = apiService.sendSupplierBindCode(params);
        break;
      default:
        obseverble = apiService.sendSupplierAuthCode(params);
    }

    obseverble.subscribeOn(Schedulers.io())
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
          ResonseMsg<String> listResonseMsg = null;
          // Only a response that passes validateResponseResult shows the server's msg as a long
          // toast and reaches the view as a body; otherwise the view receives null.
          if(new ApiResponseService<String>().validateResponseResult(result)) {
            Toast.makeText(DepinApplication.getInstance(), result.response().body().getMsg(), Toast.LENGTH_LONG).show();
            listResonseMsg = result.response().body();
          }
          view.updateCodeUI(listResonseMsg);
        }

      });
  }

  @Override
  public void auth(Map<String, Object> params, int type) {
    if(params ==  null){
      params = new HashMap<>();
    }
    Observable<Result<ResonseMsg<String>>> obseverble = null;
    // Same selection as getCode: 1 binds a QR code, any other value authorizes the supplier.
    switch (type) {
      case BIND_CODE:
        obseverble = apiService.bindSupplierQrCode(params);
        break;
      default:
        obseverble = apiService.authSupplier(params);
    }

    obseverble.subscribeOn(Schedulers.io())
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
          ResonseMsg<String> listResonseMsg = null;
          if(new ApiResponseService<String>().validateResponseResult(result)) {
            Toast.makeText(DepinApplication.getInstance(), result.response().body().getMsg(), Toast.LENGTH_LONG).show();

            listResonseMsg = result.response().body();
          }

          view.updateAuthUI(listResonseMsg);
        }

      });
  }

  @Override
  public void getSupplier() {
    this.apiService.getSupplierByUserId(null)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<DbSupplierBean>>>() {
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
        public void onNext(Result<ResonseMsg<DbSupplierBean>> result) {
          ResonseMsg<DbSupplierBean> listResonseMsg = null;
          // Uses the base validation, then keeps the body when getSuccess() is true or the code
          // equals "5000"; any other code shows getErrorMsg in a toast and the view gets null.
          if(new ApiResponseService<DbSupplierBean>().validateResponseResultBase(result)) {
            if(result.response().body().getSuccess() || "5000".equals(result.response().body().getCode())) {
              listResonseMsg = result.response().body();
            } else {
              Toast.makeText(DepinApplication.getInstance(), result.response().body().getErrorMsg(), Toast.LENGTH_LONG).show();
            }
            // Only a successful body stores its msg as the current supplier on LoginUser; the
            // "5000" case is forwarded to the view without touching LoginUser.
            if(result.response().body().getSuccess()){
              LoginUser.setCurrentSupplier(result.response().body().getMsg());
            }
          }
          view.updateSupplierUI(listResonseMsg);
        }

      });
  }
}
