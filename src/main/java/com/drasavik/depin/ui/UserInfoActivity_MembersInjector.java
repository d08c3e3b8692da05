/*
 * Sets UserInfoActivity's injected presenter field from a provider. injectMembers rejects a null
 * instance, while the static injectPresenter does the same assignment without that check. Each
 * call asks the provider again, so whether screens share a presenter depends on the provider's
 * scope.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.UserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<UserInfoPresenter> presenterProvider;

  public UserInfoActivity_MembersInjector(Provider<UserInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<UserInfoPresenter> presenterProvider) {
    return new UserInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must not be private in the activity.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UserInfoActivity instance, Provider<UserInfoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
