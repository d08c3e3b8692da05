/*
 * Wires the upload-file presenter into two activities, ProductImgSearchTakePhotoActivity and
 * ProductImgSearchCategoryActivity. A view provider from UploadFileModle and an ApiService
 * provider backed by NetComponent feed one UploadFilePresenter factory. Both activities' members
 * injectors are built on that same factory, so both receive presenters bound to the same module's
 * view. initialize runs once from the private constructor, and Builder.build() is the only way in;
 * it refuses to proceed unless both the module and NetComponent are set. The inject overloads only
 * delegate to the matching injector.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.UploadFileModle;
import com.drasavik.depin.di.modules.UploadFileModle_ProvideUploadFileViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.UploadFileContract;
import com.drasavik.depin.presenter.UploadFilePresenter;
import com.drasavik.depin.presenter.UploadFilePresenter_Factory;
import com.drasavik.depin.ui.ProductImgSearchCategoryActivity;
import com.drasavik.depin.ui.ProductImgSearchCategoryActivity_MembersInjector;
import com.drasavik.depin.ui.ProductImgSearchTakePhotoActivity;
import com.drasavik.depin.ui.ProductImgSearchTakePhotoActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUploadFileComponent implements UploadFileComponent {
  private Provider<UploadFileContract.View> provideUploadFileViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<UploadFilePresenter> uploadFilePresenterProvider;

  private MembersInjector<ProductImgSearchTakePhotoActivity>
      productImgSearchTakePhotoActivityMembersInjector;

  private MembersInjector<ProductImgSearchCategoryActivity>
      productImgSearchCategoryActivityMembersInjector;

  private DaggerUploadFileComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideUploadFileViewProvider =
        UploadFileModle_ProvideUploadFileViewFactory.create(builder.uploadFileModle);
    // Wraps NetComponent so the presenter factory can ask for ApiService lazily. Each get() calls
    // getApiService() again and rejects a null result with NullPointerException.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Order matters here: the view and ApiService provider fields are read at this call, so they
    // must already be assigned.
    this.uploadFilePresenterProvider =
        UploadFilePresenter_Factory.create(
            provideUploadFileViewProvider, getApiServiceProvider);
    // Both injectors share uploadFilePresenterProvider, and no caching layer is added here.
    this.productImgSearchTakePhotoActivityMembersInjector =
        ProductImgSearchTakePhotoActivity_MembersInjector.create(uploadFilePresenterProvider);
    this.productImgSearchCategoryActivityMembersInjector =
        ProductImgSearchCategoryActivity_MembersInjector.create(uploadFilePresenterProvider);
  }

  @Override
  public void inject(ProductImgSearchTakePhotoActivity activity) {
    productImgSearchTakePhotoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductImgSearchCategoryActivity activity) {
    productImgSearchCategoryActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UploadFileModle uploadFileModle;

    private NetComponent netComponent;

    private Builder() {}

    public UploadFileComponent build() {
      // The module is checked first, so with neither input set the exception names
      // UploadFileModle.
      if (uploadFileModle == null) {
        throw new IllegalStateException(UploadFileModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUploadFileComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException, and a second call replaces the module
     * set earlier.
     */
    public Builder uploadFileModle(UploadFileModle uploadFileModle) {
      this.uploadFileModle = Preconditions.checkNotNull(uploadFileModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
