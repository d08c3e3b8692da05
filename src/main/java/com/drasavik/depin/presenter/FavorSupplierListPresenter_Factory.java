/*
 * Builds a new FavorSupplierListPresenter each time get is called, pulling the View and ApiService
 * from the two providers it was created with.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavorSupplierListPresenter_Factory implements Factory<FavorSupplierListPresenter> {
  private final Provider<FavorSupplierListContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;

  public FavorSupplierListPresenter_Factory(Provider<FavorSupplierListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FavorSupplierListPresenter get() {  
    // The providers are read at call time, not in the constructor, so each presenter gets whatever
    // the providers return at that moment.
    return new FavorSupplierListPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<FavorSupplierListPresenter> create(Provider<FavorSupplierListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    return new FavorSupplierListPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
