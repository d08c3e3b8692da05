/*
 * Supplies ShopEditContract.View by delegating each get() to a ShopEditModle.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ShopEditContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopEditModle_ProvideShopEditViewFactory
        implements Factory<ShopEditContract.View> {
  private final ShopEditModle module;

  public ShopEditModle_ProvideShopEditViewFactory(ShopEditModle module) {
    this.module = module;
  }

  @Override
  public ShopEditContract.View get() {
    // checkNotNull throws a NullPointerException with this message if the view is null, so a null
    // view fails at injection.
    return Preconditions.checkNotNull(module.provideShopEditView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopEditContract.View> create(ShopEditModle module) {
    return new ShopEditModle_ProvideShopEditViewFactory(module);
  }
}
