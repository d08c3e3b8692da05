/*
 * Dagger factory that builds a UserLoginPresenter on demand. Each get() call asks both providers
 * for a current View and ApiService and returns a new presenter, so presenters are not shared
 * between calls. create is a static shortcut to the constructor.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLoginPresenter_Factory implements Factory<UserLoginPresenter> {
  private final Provider<UserLoginContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public UserLoginPresenter_Factory(
      Provider<UserLoginContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserLoginPresenter get() {
    return new UserLoginPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<UserLoginPresenter> create(
      Provider<UserLoginContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new UserLoginPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
