/*
 * Dagger factory for CircleContract.View that calls CircleModle.provideMeView on every get and
 * stores nothing beyond the module.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.CircleContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CircleModle_ProvideMeViewFactory implements Factory<CircleContract.View> {
  private final CircleModle module;

  public CircleModle_ProvideMeViewFactory(CircleModle module) {
    this.module = module;
  }

  @Override
  public CircleContract.View get() {  
    // A null view leads to NullPointerException with this message rather than a null injection.
    return Preconditions.checkNotNull(
        module.provideMeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that builds the factory around the given module.
   */
  public static Factory<CircleContract.View> create(CircleModle module) {
    return new CircleModle_ProvideMeViewFactory(module);
  }
}
