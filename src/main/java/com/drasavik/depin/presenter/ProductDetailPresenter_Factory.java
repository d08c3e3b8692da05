/*
 * Dagger factory for ProductDetailPresenter: get() reads one view and one ApiService from its
 * providers on every call and builds a new presenter from them, so no instance is cached here. The
 * static create method only wraps the two providers in a new factory.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailPresenter_Factory implements Factory<ProductDetailPresenter> {
  private final Provider<ProductDetailContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;

  public ProductDetailPresenter_Factory(
      Provider<ProductDetailContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductDetailPresenter get() {
    return new ProductDetailPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<ProductDetailPresenter> create(
      Provider<ProductDetailContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ProductDetailPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
