/*
 * Supplies CategoryPresenter instances. Each get() pulls a View and an ApiService from the
 * providers and constructs a new presenter from them, and create wraps a pair of providers in a
 * new factory.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private final Provider<CategoryContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public CategoryPresenter_Factory(
      Provider<CategoryContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CategoryPresenter get() {
    return new CategoryPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<CategoryPresenter> create(
      Provider<CategoryContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new CategoryPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
