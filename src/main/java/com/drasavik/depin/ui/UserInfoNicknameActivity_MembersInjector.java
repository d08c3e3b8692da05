/*
 * Sets UserInfoNicknameActivity's injected presenter field from a provider. injectMembers throws
 * on a null instance, while the static injectPresenter assigns without that check. Each call
 * fetches from the provider again, so scoping decides whether instances share one presenter.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.UserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoNicknameActivity_MembersInjector implements MembersInjector<UserInfoNicknameActivity> {
  private final Provider<UserInfoPresenter> presenterProvider;

  public UserInfoNicknameActivity_MembersInjector(Provider<UserInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoNicknameActivity> create(
      Provider<UserInfoPresenter> presenterProvider) {
    return new UserInfoNicknameActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserInfoNicknameActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UserInfoNicknameActivity instance, Provider<UserInfoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
