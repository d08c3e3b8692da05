/*
 * Drives the product edit screen. Each public method starts one ApiService request on an IO thread
 * and delivers the outcome on the Android main thread to a matching ProductEditContract.View
 * callback. Responses pass an ApiResponseService check first. When the check fails, save,
 * uploadFiles and getProduct still hand null to the view, while getProductDetail and both property
 * loaders stay silent, and getCategorys only ever fills AppCacheUtils. Errors raised inside a
 * stream go to CrashUtils and never reach the view. The presenter holds only the injected view and
 * ApiService, so its calls can come in any order and may overlap.
 */
package com.drasavik.depin.presenter;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductEditBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.DrasavikResultBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.model.uitl.ApiResponseService;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductEditPresenter implements ProductEditContract.Presenter {

  private ProductEditContract.View view;
  private ApiService apiService;

  @Inject
  public ProductEditPresenter(@NonNull ProductEditContract.View view,
    @NonNull ApiService apiService) {
    this.view = view;
    this.apiService = apiService;
  }

  @Override
  public void save(@NonNull ProductEditBean body) {
    final Observable<Result<ResonseMsg<String>>> observable;
    // An id above zero marks an existing product and goes to updateProduct; zero or a negative id
    // goes to addProduct. For example, id 0 creates a new product. Both calls share one response
    // type, so a single subscriber serves either branch.
    if (body.getId() > 0) {
      observable = apiService.updateProduct(body);
    } else {
      observable = apiService.addProduct(body);
    }
    // The request runs on the IO scheduler and results are observed on the main thread, because
    // every view callback touches UI.
    observable.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<String>>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          // Stream errors are only written through CrashUtils, and a failure inside that call is
          // caught and printed so the handler itself never throws. The view gets no callback on
          // this path.
          try {
            CrashUtils.writeExceptionWithPermission(e);
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        @Override
        public void onNext(Result<ResonseMsg<String>> result) {
          ResonseMsg<String> msg = null;
          // The body is read only after validation passes; otherwise null goes to updateSaveUI, so
          // that callback has to treat null as a failed save.
          if (new ApiResponseService<String>().validateResponseResult(result)) {
            msg = result.response().body();
          }
          view.updateSaveUI(msg);
        }
      });
  }

  @Override public void uploadFiles(@NonNull RequestBody imgBodys) {
    apiService.uploadFiles(imgBodys)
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
          // pathList stays null when validation fails or the server returns a null or empty list,
          // and the view then receives null.
          List<String> pathList = null;
          if (new ApiResponseService<List<DrasavikResultBean<UploadResultBean>>>()
            .validateResponseResult(result)) {
            ResonseMsg<List<DrasavikResultBean<UploadResultBean>>>
              msg = result.response().body();
            List<DrasavikResultBean<UploadResultBean>> list = msg.getMsg();
            if (list != null && list.size() != 0) {
              String errMsg = "";
              pathList = new ArrayList<String>();
              int count = list.size();
              // A slot is added for each result before it is checked, so index i in pathList
              // always matches upload position i and a failed image leaves null in its slot. For
              // example, three results where the second fails give [url0, null, url2] and one
              // error line numbered 2, because the message counts from i + 1.
              for (int i = 0; i < count; i++) {
                pathList.add(null);
                DrasavikResultBean<UploadResultBean> item = list.get(i);
                if (!item.IsSuccess || item.Data == null) {
                  errMsg += "第" + (i + 1) + "张图错误上传失败："
                    + item.Message + "\r\n";
                } else {
                  pathList.set(i, item.Data.RelativeUrl);
                }
              }
              // All per-image failures are joined into one long toast. It is shown through the
              // application instance, so it does not depend on the view.
              if (!StringUtil.isEmpty(errMsg)) {
                Toast.makeText(DepinApplication.getInstance(), errMsg,
                  Toast.LENGTH_LONG).show();
              }
            }
          }
          view.updateUploadFileUI(pathList);
        }
      });
  }

  @Override
  public void getProduct(@NonNull String id) {
    apiService.getProductFull(id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<ProductEditBean>>>() {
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
        public void onNext(Result<ResonseMsg<ProductEditBean>> result) {
          // Debug-only trace showing that a response arrived.
          if (AppConfig.DEBUG) {
            Logger.e("=========onNext=========");
          }
          ResonseMsg<ProductEditBean> msg = null;
          if (new ApiResponseService<ProductEditBean>()
            .validateResponseResult(result)) {
            msg = result.response().body();
          }
          // msg is null here whenever validation failed.
          view.updateProductUI(msg);
        }
      });
  }

  @Override
  public void getProductDetail(@NonNull String id) {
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
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        @Override
        public void onNext(Result<ResonseMsg<ProductDetailBean>> result) {
          if (AppConfig.DEBUG) {
            Logger.e("=========onNext=========");
          }
          // Unlike getProduct, a failed check leaves the view untouched, so updateProductDetailUI
          // only ever receives a validated body.
          if (new ApiResponseService<ProductDetailBean>()
            .validateResponseResult(result)) {
            view.updateProductDetailUI(result.response().body());
          }
        }
      });
  }

  @Override
  public void getProductPropData(@NonNull String categoryId) {
    apiService.getProductPropDataById(categoryId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<Page<ProductPropDataBean>>>() {
        @Override
        public void onCompleted() {
          if (AppConfig.DEBUG) {
          }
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
        public void onNext(Result<Page<ProductPropDataBean>> result) {
          if (AppConfig.DEBUG) {
            Logger.e("=========onNext=========");
          }
          if (new ApiResponseService<ProductPropDataBean>()
            .validateResponseList(result)) {
            Page<ProductPropDataBean>
              msg = result.response().body();
            // This endpoint returns a Page, so validateResponseList is used and only its rows are
            // passed on. The second argument 1 marks this source; getCatPropertyMetaList feeds the
            // same callback with 0.
            view.updateProductPropDataUI(msg.getRows(), 1);
          }
        }
      });
  }

  @Override
  public void getCatPropertyMetaList(int categoryId) {
    apiService.findCatPropertyMetaList(categoryId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Result<ResonseMsg<List<ProductPropDataBean>>>>() {
        @Override
        public void onCompleted() {
          if (AppConfig.DEBUG) {
          }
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
        public void onNext(Result<ResonseMsg<List<ProductPropDataBean>>> result) {
          if (AppConfig.DEBUG) {
            Logger.e("=========onNext=========");
          }
          if (new ApiResponseService<List<ProductPropDataBean>>()
            .validateResponseResult(result)) {
            ResonseMsg<List<ProductPropDataBean>>
              msg = result.response().body();
            // The list inside the validated message goes to the shared property callback tagged 0,
            // and a null list is passed as is.
            view.updateProductPropDataUI(msg.getMsg(), 0);
          }
        }
      });
  }

  @Override public void getCategorys(int type) {
    // A type of 0 becomes 1, both for the request and for the cache key the fetched tree is stored
    // under; any other type is used unchanged.
    final int t = type == 0 ? 1: type;
    // When AppCacheUtils already holds a tree for this type, the call ends here with no request
    // and no view callback.
    if (AppCacheUtils.getCategoryTree(type) != null){
      return;
    }
    apiService.getTree(t)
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
        }

        @Override
        public void onNext(Result<ResonseMsg<List<CategoryTreeBean>>> result) {
          // Only a validated response with a non-null list reaches the cache. This method never
          // notifies the view.
          if (new ApiResponseService<List<CategoryTreeBean>>()
            .validateResponseResult(result)
            && result.response().body().getMsg() != null) {
            AppCacheUtils.setCategoryTree(result.response().body().getMsg(), t);
          }
        }
      });
  }
}
