/*
 * Dagger factory for VcardPresenter. Each get() pulls a View and an ApiService from the providers
 * at that moment and constructs a new presenter, and the static create method wraps the
 * constructor.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VcardPresenter_Factory implements Factory<VcardPresenter> {
  private final Provider<VcardContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public VcardPresenter_Factory(
      Provider<VcardContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public VcardPresenter get() {
    return new VcardPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<VcardPresenter> create(
      Provider<VcardContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new VcardPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
