/*
 * Supplies ProductSearchContract.View by calling provideSearchView on a ProductSearchModle for
 * each get().
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductSearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductSearchModle_ProvideSearchViewFactory
        implements Factory<ProductSearchContract.View> {
  private final ProductSearchModle module;

  public ProductSearchModle_ProvideSearchViewFactory(ProductSearchModle module) {
    this.module = module;
  }

  @Override
  public ProductSearchContract.View get() {
    // A null result makes checkNotNull throw a NullPointerException with this message, stopping
    // injection instead of passing null on.
    return Preconditions.checkNotNull(module.provideSearchView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductSearchContract.View> create(ProductSearchModle module) {
    return new ProductSearchModle_ProvideSearchViewFactory(module);
  }
}
