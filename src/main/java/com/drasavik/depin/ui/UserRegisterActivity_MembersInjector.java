/*
 * Fills UserRegisterActivity's presenter field from a Provider. injectMembers throws a
 * NullPointerException for a null activity and otherwise assigns presenterProvider.get(), and the
 * static injectPresenter makes the same assignment without that check. Each call asks the provider
 * again, so whether the presenter is shared depends on the provider given to create.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.UserLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRegisterActivity_MembersInjector implements MembersInjector<UserRegisterActivity> {
  private final Provider<UserLoginPresenter> presenterProvider;

  public UserRegisterActivity_MembersInjector(Provider<UserLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserRegisterActivity> create(
      Provider<UserLoginPresenter> presenterProvider) {
    return new UserRegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserRegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UserRegisterActivity instance, Provider<UserLoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
