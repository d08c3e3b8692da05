/*
 * Builds ProductEditPresenter instances for Dagger from two Providers, one for the view and one
 * for ApiService. Each get() call asks both providers again and returns a new presenter, so
 * presenters share only what the providers themselves hand out. The static create method just
 * forwards both providers to the constructor.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductEditPresenter_Factory implements Factory<ProductEditPresenter> {
  private final Provider<ProductEditContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ProductEditPresenter_Factory(Provider<ProductEditContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {

    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductEditPresenter get() {
    return new ProductEditPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<ProductEditPresenter> create(Provider<ProductEditContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ProductEditPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
