/*
 * Exposes the view held by a UserInfoModle as a Dagger Factory. get() calls provideUserInfoView on
 * each request, so the result is whatever the module holds.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.UserInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoModle_ProvideUserInfoViewFactory
    implements Factory<UserInfoContract.View> {
  private final UserInfoModle module;

  public UserInfoModle_ProvideUserInfoViewFactory(UserInfoModle module) {
    this.module = module;
  }

  @Override
  public UserInfoContract.View get() {
    // Null is refused with NullPointerException, since the provider is not @Nullable.
    return Preconditions.checkNotNull(
        module.provideUserInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInfoContract.View> create(UserInfoModle module) {
    return new UserInfoModle_ProvideUserInfoViewFactory(module);
  }
}
