/*
 * Supplies FavorProductListPresenter instances. Each get() asks both providers for a View and an
 * ApiService and passes them to the constructor, so nothing is cached and every call builds a new
 * presenter. create only wraps the two providers in a new factory.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavorProductListPresenter_Factory
    implements Factory<FavorProductListPresenter> {
  private final Provider<FavorProductListContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public FavorProductListPresenter_Factory(
      Provider<FavorProductListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FavorProductListPresenter get() {
    return new FavorProductListPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<FavorProductListPresenter> create(
      Provider<FavorProductListContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new FavorProductListPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
