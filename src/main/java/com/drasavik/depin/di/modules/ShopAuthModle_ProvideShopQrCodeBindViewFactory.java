/*
 * Supplies ShopAuthContract.View by calling provideShopQrCodeBindView on a ShopAuthModle for each
 * get().
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ShopAuthContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopAuthModle_ProvideShopQrCodeBindViewFactory
        implements Factory<ShopAuthContract.View> {
  private final ShopAuthModle module;

  public ShopAuthModle_ProvideShopQrCodeBindViewFactory(ShopAuthModle module) {
    this.module = module;
  }

  @Override
  public ShopAuthContract.View get() {
    // checkNotNull throws a NullPointerException with this message when the module's view is null,
    // so injection fails at once.
    return Preconditions.checkNotNull(module.provideShopQrCodeBindView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopAuthContract.View> create(ShopAuthModle module) {
    return new ShopAuthModle_ProvideShopQrCodeBindViewFactory(module);
  }
}
