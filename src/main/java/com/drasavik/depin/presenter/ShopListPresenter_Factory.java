/*
 * Builds a ShopListPresenter on demand. Each get call asks the two stored providers for a view and
 * an ApiService, so every call yields a new presenter and reads both providers again.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopListPresenter_Factory implements Factory<ShopListPresenter> {
  private final Provider<ShopListContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;
  
  public ShopListPresenter_Factory(Provider<ShopListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ShopListPresenter get() {    
    return new ShopListPresenter(viewProvider.get(), apiServiceProvider.get());  }

  /**
   * Static entry point that only wraps the two providers. No presenter is made until get is
   * called.
   */
  public static Factory<ShopListPresenter> create(Provider<ShopListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {    
    return new ShopListPresenter_Factory(viewProvider, apiServiceProvider);  }
}
