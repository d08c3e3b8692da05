/*
 * Builds an AdPresenter for Dagger from a view and an ApiService taken from its two providers.
 * Each get call asks both providers again and constructs a new presenter. create is the static
 * entry point that wraps the providers without calling them.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdPresenter_Factory implements Factory<AdPresenter> {
  private final Provider<AdContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AdPresenter_Factory(
      Provider<AdContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AdPresenter get() {
    return new AdPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<AdPresenter> create(
      Provider<AdContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new AdPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
