/*
 * Supplies CirclePresenter instances. Each get() takes a View and an ApiService from the providers
 * and builds a new presenter, so no instance is shared between calls. create wraps the two
 * providers in a new factory.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CirclePresenter_Factory implements Factory<CirclePresenter> {
  private final Provider<CircleContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public CirclePresenter_Factory(
      Provider<CircleContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CirclePresenter get() {
    return new CirclePresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<CirclePresenter> create(
      Provider<CircleContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new CirclePresenter_Factory(viewProvider, apiServiceProvider);
  }
}
