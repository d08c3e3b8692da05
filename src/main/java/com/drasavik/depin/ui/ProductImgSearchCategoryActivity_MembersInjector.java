/*
 * Sets ProductImgSearchCategoryActivity's presenter field from a Provider. The constructor and
 * create keep the provider; injectMembers rejects a null activity and then takes a value from the
 * provider, while injectPresenter makes the same assignment with a provider passed in on each call
 * and no null check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.UploadFilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductImgSearchCategoryActivity_MembersInjector
    implements MembersInjector<ProductImgSearchCategoryActivity> {
  private final Provider<UploadFilePresenter> presenterProvider;

  public ProductImgSearchCategoryActivity_MembersInjector(
      Provider<UploadFilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductImgSearchCategoryActivity> create(
      Provider<UploadFilePresenter> presenterProvider) {
    return new ProductImgSearchCategoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductImgSearchCategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the presenter is shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ProductImgSearchCategoryActivity instance,
      Provider<UploadFilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
