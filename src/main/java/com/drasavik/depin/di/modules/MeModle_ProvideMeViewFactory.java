/*
 * Dagger factory for MeContract.View that delegates each get call to the held MeModle and caches
 * nothing.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.MeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeModle_ProvideMeViewFactory implements Factory<MeContract.View> {
  private final MeModle module;

  public MeModle_ProvideMeViewFactory(MeModle module) {
    this.module = module;
  }

  @Override
  public MeContract.View get() {  
    // A null view from the module makes this throw NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideMeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that builds the factory around the module.
   */
  public static Factory<MeContract.View> create(MeModle module) {
    return new MeModle_ProvideMeViewFactory(module);
  }
}
