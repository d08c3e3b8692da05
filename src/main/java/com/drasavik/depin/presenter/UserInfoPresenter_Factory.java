/*
 * Creates a new UserInfoPresenter on every get call from the current values of the view and
 * ApiService providers held since construction.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private final Provider<UserInfoContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;
  
  public UserInfoPresenter_Factory(Provider<UserInfoContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserInfoPresenter get() {    
    return new UserInfoPresenter(viewProvider.get(), apiServiceProvider.get());  }

  /**
   * Static helper that returns a factory over the two providers; presenter creation waits until
   * get is called.
   */
  public static Factory<UserInfoPresenter> create(Provider<UserInfoContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {    
    return new UserInfoPresenter_Factory(viewProvider, apiServiceProvider);  }
}
