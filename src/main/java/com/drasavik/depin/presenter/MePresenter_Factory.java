/*
 * Dagger factory that builds MePresenter: each get() call takes a view and an ApiService from the
 * two providers and constructs a new presenter, so no instance is cached here. The static create
 * method is the entry point that wraps the providers.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MePresenter_Factory implements Factory<MePresenter> {
  private final Provider<MeContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;

  public MePresenter_Factory(
      Provider<MeContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MePresenter get() {
      return new MePresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<MePresenter> create(
      Provider<MeContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
      return new MePresenter_Factory(viewProvider, apiServiceProvider);
  }

}
