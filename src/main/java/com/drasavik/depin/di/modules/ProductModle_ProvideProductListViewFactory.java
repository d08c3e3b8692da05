/*
 * Supplies ProductListContract.View by delegating each get() to a ProductModle.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductModle_ProvideProductListViewFactory
        implements Factory<ProductListContract.View> {
  private final ProductModle module;

  public ProductModle_ProvideProductListViewFactory(ProductModle module) {
    this.module = module;
  }

  @Override
  public ProductListContract.View get() {
    // checkNotNull throws a NullPointerException with this message if the module's view is null,
    // so the error appears where injection happens.
    return Preconditions.checkNotNull(module.provideProductListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductListContract.View> create(ProductModle module) {
    return new ProductModle_ProvideProductListViewFactory(module);
  }
}
