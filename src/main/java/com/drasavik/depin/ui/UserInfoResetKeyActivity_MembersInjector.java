/*
 * Fills the presenter field of UserInfoResetKeyActivity from a Provider. injectMembers does this
 * for a given activity and rejects null, while the static injectPresenter sets the field with no
 * explicit null check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.UserLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoResetKeyActivity_MembersInjector implements MembersInjector<UserInfoResetKeyActivity> {
  private final Provider<UserLoginPresenter> presenterProvider;

  public UserInfoResetKeyActivity_MembersInjector(Provider<UserLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoResetKeyActivity> create(
      Provider<UserLoginPresenter> presenterProvider) {
    return new UserInfoResetKeyActivity_MembersInjector(presenterProvider);}

  @Override
  public void injectMembers(UserInfoResetKeyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether a presenter instance is shared depends
    // on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(UserInfoResetKeyActivity instance,
      Provider<UserLoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
