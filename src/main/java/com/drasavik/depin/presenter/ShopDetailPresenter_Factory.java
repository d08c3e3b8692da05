/*
 * Creates ShopDetailPresenter objects for injection: each get() call asks the view provider and
 * the ApiService provider for instances and constructs a new presenter from them, so repeated
 * calls yield separate presenters unless a caller caches them.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopDetailPresenter_Factory implements Factory<ShopDetailPresenter> {
  private final Provider<ShopDetailContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;

  public ShopDetailPresenter_Factory(
      Provider<ShopDetailContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShopDetailPresenter get() {
    return new ShopDetailPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  /**
   * Static factory that only stores the providers for later get() calls.
   */
  public static Factory<ShopDetailPresenter> create(
      Provider<ShopDetailContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ShopDetailPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
