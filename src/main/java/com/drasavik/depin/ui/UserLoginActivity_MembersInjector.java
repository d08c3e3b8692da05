/*
 * Fills UserLoginActivity's presenter field from a Provider. injectMembers rejects a null activity
 * with a NullPointerException and then assigns presenterProvider.get(), while the static
 * injectPresenter makes the same assignment without the null check. Whether each get() yields a
 * new presenter depends on the provider passed to create.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.UserLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLoginActivity_MembersInjector implements MembersInjector<UserLoginActivity> {
  private final Provider<UserLoginPresenter> presenterProvider;

  public UserLoginActivity_MembersInjector(Provider<UserLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserLoginActivity> create(
      Provider<UserLoginPresenter> presenterProvider) {
    return new UserLoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UserLoginActivity instance, Provider<UserLoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
