/*
 * Fills the presenter field of UserInfoPrivateKeyActivity from a Provider. injectMembers does this
 * for a given activity and rejects null, while the static injectPresenter sets the field without
 * that explicit check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.UserLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoPrivateKeyActivity_MembersInjector implements MembersInjector<UserInfoPrivateKeyActivity> {
  private final Provider<UserLoginPresenter> presenterProvider;

  public UserInfoPrivateKeyActivity_MembersInjector(Provider<UserLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoPrivateKeyActivity> create(
      Provider<UserLoginPresenter> presenterProvider) {
    return new UserInfoPrivateKeyActivity_MembersInjector(presenterProvider);}

  @Override
  public void injectMembers(UserInfoPrivateKeyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether a presenter instance is reused depends
    // on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(UserInfoPrivateKeyActivity instance,
      Provider<UserLoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
