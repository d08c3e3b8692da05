/*
 * Dagger factory for AdContract.View that asks an AdModle on every get call and caches nothing
 * itself.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.AdContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdModle_ProvideAdViewFactory implements Factory<AdContract.View> {
  private final AdModle module;

  public AdModle_ProvideAdViewFactory(AdModle module) {
    this.module = module;
  }

  @Override
  public AdContract.View get() {  
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null, as happens if it was built with a null view.
    return Preconditions.checkNotNull(
        module.provideAdView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdContract.View> create(AdModle module) {
    return new AdModle_ProvideAdViewFactory(module);
  }
}
