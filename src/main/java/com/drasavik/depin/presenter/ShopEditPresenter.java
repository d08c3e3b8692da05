/*
 * Loads, saves and uploads images for the current user's supplier record. Each call runs on the IO
 * scheduler, delivers on the main thread, and passes a result or null to the view; stream errors
 * are only written through CrashUtils and give no view callback. Loading a successful record also
 * sets it as LoginUser's current supplier, and uploadFiles turns the server's per-image results
 * into a URL list with one slot per returned result.
 */
package com.drasavik.depin.presenter;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.DrasavikResultBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.Result;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopEditPresenter implements ShopEditContract.Presenter {
  private ShopEditContract.View view;
  private ApiService apiService;

  @Inject
  public ShopEditPresenter(ShopEditContract.View view, ApiService apiService) {
    this.view = view;
    this.apiService = apiService;
  }

  @Override
  public void getShop() {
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
          if(AppConfig.DEBUG) Logger.e("=========onNext=========");
          ResonseMsg<DbSupplierBean> listResonseMsg = null;
          // Keeps the body on success or when its code equals "5000", like
          // ShopAuthPresenter.getSupplier, but shows no toast for other codes; they reach the view
          // as null.
          if(new ApiResponseService<DbSupplierBean>().validateResponseResultBase(result)) {
            if(result.response().body().getSuccess() || "5000".equals(result.response().body().getCode())) {
              listResonseMsg = result.response().body();
            }
            // Only a successful body is stored as LoginUser's current supplier.
            if(result.response().body().getSuccess()){
              LoginUser.setCurrentSupplier(result.response().body().getMsg());
            }

          }
          view.updateShopUI(listResonseMsg);
        }

      });
  }

  /**
   * A positive id updates the existing supplier; zero or a negative id adds a new one, e.g. id 0
   * goes to addSupplier.
   */
  @Override
  public void save(DbSupplierBean shop) {

    (shop.getId() > 0 ? this.apiService.updateSupplier(shop) : this.apiService.addSupplier(shop))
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
          ResonseMsg<String> listResonseMsg = null;
          // The saved result reaches the view only after validateResponseResult accepts it;
          // otherwise updateSaveUI gets null.
          if(new ApiResponseService<String>().validateResponseResult(result)) {
            listResonseMsg = result.response().body();
          }
          view.updateSaveUI(listResonseMsg);
        }

      });
  }

  @Override
  public void uploadFiles(RequestBody requestBody){
    this.apiService.uploadFiles(requestBody)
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
          List<DrasavikResultBean<UploadResultBean>> listResonseMsg = null;

          // The view gets null unless validation passes and the server returns at least one
          // result; an empty or missing list also gives the view null.
          boolean flag = new ApiResponseService<List<DrasavikResultBean<UploadResultBean>>>().validateResponseResult(result);
          List<String> uploadStatus = null;
          if(flag) {
            listResonseMsg = result.response().body().getMsg();

            if(listResonseMsg != null && listResonseMsg.size() != 0) {
              String msg = "";
              uploadStatus = new ArrayList<>();
              int size = listResonseMsg.size();
              // Failed entries (IsSuccess false or no Data) add a message line with their 1-based
              // position and the server's Message; others store Data.RelativeUrl. For 3 results
              // where the second fails, the view gets [url1, null, url3] and one toast line for
              // image 2.
              for(int i=0; i<size; i++) {
                // keeps list positions aligned with the uploaded images; failed ones stay null
                uploadStatus.add(null);
                DrasavikResultBean<UploadResultBean> res = listResonseMsg.get(i);
                if(!res.IsSuccess || res.Data == null) {
                  msg += "第" + (i + 1) + "张图错误上传失败：" + res.Message + "\r\n";
                } else {
                  uploadStatus.set(i, res.Data.RelativeUrl);
                }
              }
              // The toast appears only when at least one image failed, and all failures are joined
              // into one long toast.
              if(!StringUtil.isEmpty(msg)) {
                Toast.makeText(DepinApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
              }
            }
          }

          view.updateUploadFileUI(uploadStatus);
        }

      });
  }
}
