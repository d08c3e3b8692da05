/*
 * Builds ShopAuthPresenter for dependency injection; get() reads a view and an ApiService from its
 * providers on every call and passes them to the @Inject constructor, producing a new presenter
 * each time.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopAuthPresenter_Factory implements Factory<ShopAuthPresenter> {
  private final Provider<ShopAuthContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;

  public ShopAuthPresenter_Factory(
      Provider<ShopAuthContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShopAuthPresenter get() {
    return new ShopAuthPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  /**
   * Wraps the providers without calling them.
   */
  public static Factory<ShopAuthPresenter> create(
      Provider<ShopAuthContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ShopAuthPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
