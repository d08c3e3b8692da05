/*
 * Builds ProductImgSearchListPresenter objects for Dagger. Each get() pulls a view and an
 * ApiService from the two stored providers and wraps them in a new presenter. The static create
 * method only forwards both providers to the constructor, so callers never use the constructor
 * directly.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductImgSearchListPresenter_Factory implements Factory<ProductImgSearchListPresenter> {
  private final Provider<ProductImgSearchListContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ProductImgSearchListPresenter_Factory(Provider<ProductImgSearchListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductImgSearchListPresenter get() {
    return new ProductImgSearchListPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<ProductImgSearchListPresenter> create(Provider<ProductImgSearchListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ProductImgSearchListPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
