/*
 * Supplies a new MainPresenter on every get call, built from whatever the View and ApiService
 * providers return at that moment. create is a static shortcut to the constructor.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;

  public MainPresenter_Factory(Provider<MainContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MainPresenter get() {  
    // No instance is kept, so two get calls give two separate presenters.
    return new MainPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<MainPresenter> create(Provider<MainContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    return new MainPresenter_Factory(viewProvider, apiServiceProvider);
  }


}
