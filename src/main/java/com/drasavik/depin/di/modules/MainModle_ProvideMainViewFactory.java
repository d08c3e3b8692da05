/*
 * Gives Dagger the main screen's view by asking MainModle for it on every get(). A null from
 * provideMainView is never passed on, because checkNotNull throws with the message shown.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModle_ProvideMainViewFactory implements Factory<MainContract.View> {
  private final MainModle module;

  public MainModle_ProvideMainViewFactory(MainModle module) {
    this.module = module;
  }

  @Override
  public MainContract.View get() {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.View> create(MainModle module) {
    return new MainModle_ProvideMainViewFactory(module);
  }
}
