/*
 * Provides ShopEditPresenter for injection: get() pulls a view and an ApiService from the stored
 * providers on each call and builds a new presenter, while create() only wraps the providers.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopEditPresenter_Factory implements Factory<ShopEditPresenter> {
  /**
   * Providers are held rather than instances, so each get() resolves its dependencies anew.
   */
  private final Provider<ShopEditContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;

  public ShopEditPresenter_Factory(
      Provider<ShopEditContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShopEditPresenter get() {
    return new ShopEditPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<ShopEditPresenter> create(
      Provider<ShopEditContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ShopEditPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
