/*
 * Supplies ProductSearchPresenter instances for dependency injection: each get() call pulls a view
 * and an ApiService from the two stored providers and constructs a new presenter, so this factory
 * caches no instance.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductSearchPresenter_Factory implements Factory<ProductSearchPresenter> {
  private final Provider<ProductSearchContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;

  public ProductSearchPresenter_Factory(
      Provider<ProductSearchContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductSearchPresenter get() {
    return new ProductSearchPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; nothing is resolved until get() runs.
   */
  public static Factory<ProductSearchPresenter> create(
      Provider<ProductSearchContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ProductSearchPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
