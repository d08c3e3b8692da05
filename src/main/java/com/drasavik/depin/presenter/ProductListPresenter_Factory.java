/*
 * Builds ProductListPresenter objects for Dagger. Each get() reads a view and an ApiService from
 * the stored providers and returns a fresh presenter built from them. The static create method
 * wraps both providers in a new factory.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductListPresenter_Factory implements Factory<ProductListPresenter> {
  private final Provider<ProductListContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ProductListPresenter_Factory(Provider<ProductListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {

    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductListPresenter get() {
    return new ProductListPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<ProductListPresenter> create(Provider<ProductListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ProductListPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
