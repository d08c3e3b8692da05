/*
 * Supplies ShopDetailContract.View through ShopDetailModle.provideProductDetailView on each get().
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ShopDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopDetailModle_ProvideProductDetailViewFactory
        implements Factory<ShopDetailContract.View> {
  private final ShopDetailModle module;

  public ShopDetailModle_ProvideProductDetailViewFactory(ShopDetailModle module) {
    this.module = module;
  }

  @Override
  public ShopDetailContract.View get() {
    // checkNotNull turns a null view into a NullPointerException with this message at injection
    // time. Since the module returns a stored field, every call gives the same instance.
    return Preconditions.checkNotNull(module.provideProductDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopDetailContract.View> create(ShopDetailModle module) {
    return new ShopDetailModle_ProvideProductDetailViewFactory(module);
  }
}
