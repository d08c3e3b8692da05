/*
 * Puts an UploadFilePresenter into the activity's presenter field, either through the instance
 * method or the static helper. Both get a fresh value from the provider on each call.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.UploadFilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductImgSearchTakePhotoActivity_MembersInjector implements MembersInjector<ProductImgSearchTakePhotoActivity> {
  private final Provider<UploadFilePresenter> presenterProvider;

  public ProductImgSearchTakePhotoActivity_MembersInjector(
      Provider<UploadFilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductImgSearchTakePhotoActivity> create(
      Provider<UploadFilePresenter> presenterProvider) {
    return new ProductImgSearchTakePhotoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductImgSearchTakePhotoActivity instance) {
    // Injecting into a null activity fails at once with a clear message instead of a later error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same assignment as injectMembers but without the null check.
   */
  public static void injectPresenter(ProductImgSearchTakePhotoActivity instance,
      Provider<UploadFilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
