/*
 * Supplies ProductDetailContract.View by asking a ProductDetailModle on each get().
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailModle_ProvideProductDetailViewFactory
        implements Factory<ProductDetailContract.View> {
  private final ProductDetailModle module;

  public ProductDetailModle_ProvideProductDetailViewFactory(ProductDetailModle module) {
    this.module = module;
  }

  @Override
  public ProductDetailContract.View get() {
    // checkNotNull throws a NullPointerException carrying this message when the module holds a
    // null view, so a missing view fails at injection rather than on first use.
    return Preconditions.checkNotNull(module.provideProductDetailView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductDetailContract.View> create(ProductDetailModle module) {
    return new ProductDetailModle_ProvideProductDetailViewFactory(module);
  }
}
