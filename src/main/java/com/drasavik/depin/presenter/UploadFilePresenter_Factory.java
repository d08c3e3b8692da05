/*
 * Produces UploadFilePresenter objects. On each get call it asks the stored view and ApiService
 * providers for fresh values and passes them to the presenter's constructor.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadFilePresenter_Factory implements Factory<UploadFilePresenter> {
  private final Provider<UploadFileContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;
  
  public UploadFilePresenter_Factory(Provider<UploadFileContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UploadFilePresenter get() {    
    return new UploadFilePresenter(viewProvider.get(), apiServiceProvider.get());  }

  /**
   * Wraps the two providers in a new factory; nothing is resolved until get is called.
   */
  public static Factory<UploadFilePresenter> create(Provider<UploadFileContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {    
    return new UploadFilePresenter_Factory(viewProvider, apiServiceProvider);  }
}
