/*
 * Supplies ShopListContract.View by delegating each get() to a ShopListModle.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ShopListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopListModle_ProvideShopListViewFactory
        implements Factory<ShopListContract.View> {
  private final ShopListModle module;

  public ShopListModle_ProvideShopListViewFactory(ShopListModle module) {
    this.module = module;
  }

  @Override
  public ShopListContract.View get() {
    // A null view makes checkNotNull throw a NullPointerException with this message instead of
    // handing null to the injected class.
    return Preconditions.checkNotNull(module.provideShopListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopListContract.View> create(ShopListModle module) {
    return new ShopListModle_ProvideShopListViewFactory(module);
  }
}
