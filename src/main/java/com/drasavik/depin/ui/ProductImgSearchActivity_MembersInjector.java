/*
 * Sets ProductImgSearchActivity's presenter field from a Provider. The constructor and create keep
 * the provider; injectMembers rejects a null activity and then takes a value from the provider,
 * while injectPresenter makes the same assignment with a provider passed in on each call and no
 * null check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductImgSearchListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductImgSearchActivity_MembersInjector
    implements MembersInjector<ProductImgSearchActivity> {
  private final Provider<ProductImgSearchListPresenter> presenterProvider;

  public ProductImgSearchActivity_MembersInjector(
      Provider<ProductImgSearchListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductImgSearchActivity> create(
      Provider<ProductImgSearchListPresenter> presenterProvider) {
    return new ProductImgSearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductImgSearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether activities share one presenter depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ProductImgSearchActivity instance,
      Provider<ProductImgSearchListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
