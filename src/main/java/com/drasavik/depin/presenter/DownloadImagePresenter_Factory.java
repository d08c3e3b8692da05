/*
 * Supplies DownloadImagePresenter instances. Each get() asks the providers for a View and an
 * ApiService and constructs a new presenter from them, so nothing is cached here. create wraps the
 * two providers in a new factory.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadImagePresenter_Factory implements Factory<DownloadImagePresenter> {
  private final Provider<DownloadImageContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DownloadImagePresenter_Factory(
      Provider<DownloadImageContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DownloadImagePresenter get() {
    return new DownloadImagePresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<DownloadImagePresenter> create(
      Provider<DownloadImageContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DownloadImagePresenter_Factory(viewProvider, apiServiceProvider);
  }
}
