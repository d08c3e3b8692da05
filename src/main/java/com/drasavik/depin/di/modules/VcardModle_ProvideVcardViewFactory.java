/*
 * Turns VcardModle.provideVcardView into a Dagger Factory. create and the constructor only store
 * the module, and get() delegates to it each time.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.VcardContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VcardModle_ProvideVcardViewFactory implements Factory<VcardContract.View> {
  private final VcardModle module;

  public VcardModle_ProvideVcardViewFactory(VcardModle module) {
    this.module = module;
  }

  @Override
  public VcardContract.View get() {
    // A null view triggers NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVcardView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VcardContract.View> create(VcardModle module) {
    return new VcardModle_ProvideVcardViewFactory(module);
  }
}
