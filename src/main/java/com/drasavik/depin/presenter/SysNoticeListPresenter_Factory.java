/*
 * Creates a new SysNoticeListPresenter each time get is called, taking the view and ApiService
 * from providers fixed at construction.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SysNoticeListPresenter_Factory implements Factory<SysNoticeListPresenter> {
  private final Provider<SysNoticeListContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;
  
  public SysNoticeListPresenter_Factory(Provider<SysNoticeListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SysNoticeListPresenter get() {    
    return new SysNoticeListPresenter(viewProvider.get(), apiServiceProvider.get());  }

  /**
   * Returns a factory around the given providers. Neither provider is consulted until get runs,
   * and every get asks both again.
   */
  public static Factory<SysNoticeListPresenter> create(Provider<SysNoticeListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {    
    return new SysNoticeListPresenter_Factory(viewProvider, apiServiceProvider);  }
}
