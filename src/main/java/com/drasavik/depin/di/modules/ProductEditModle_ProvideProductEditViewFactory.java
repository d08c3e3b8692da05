/*
 * Supplies ProductEditContract.View by delegating each get() to a ProductEditModle.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductEditContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductEditModle_ProvideProductEditViewFactory
        implements Factory<ProductEditContract.View> {
  private final ProductEditModle module;

  public ProductEditModle_ProvideProductEditViewFactory(ProductEditModle module) {
    this.module = module;
  }

  @Override
  public ProductEditContract.View get() {
    // A null view from the module makes checkNotNull throw a NullPointerException with this
    // message, so the failure surfaces at injection time.
    return Preconditions.checkNotNull(module.provideProductEditView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductEditContract.View> create(ProductEditModle module) {
    return new ProductEditModle_ProvideProductEditViewFactory(module);
  }
}
