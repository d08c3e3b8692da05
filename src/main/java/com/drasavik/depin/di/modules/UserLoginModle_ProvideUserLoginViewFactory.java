/*
 * Dagger Factory for UserLoginContract.View that forwards every get() to the UserLoginModle it was
 * created with. The module owns the instance, and nothing is cached here.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.UserLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserLoginModle_ProvideUserLoginViewFactory
    implements Factory<UserLoginContract.View> {
  private final UserLoginModle module;

  public UserLoginModle_ProvideUserLoginViewFactory(UserLoginModle module) {
    this.module = module;
  }

  @Override
  public UserLoginContract.View get() {
    // Fails fast with NullPointerException if the module holds a null view.
    return Preconditions.checkNotNull(
        module.provideUserLoginView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserLoginContract.View> create(UserLoginModle module) {
    return new UserLoginModle_ProvideUserLoginViewFactory(module);
  }
}
