/*
 * Supplies ProductImgSearchListContract.View by calling the module's provider on each get();
 * because the module returns its stored field, every get() yields the same view.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductImgSearchListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductImgSearchModle_ProvideProductImgSearchViewFactory
        implements Factory<ProductImgSearchListContract.View> {
  private final ProductImgSearchModle module;

  public ProductImgSearchModle_ProvideProductImgSearchViewFactory(ProductImgSearchModle module) {
    this.module = module;
  }

  @Override
  public ProductImgSearchListContract.View get() {
    // A null view triggers checkNotNull's NullPointerException with this message at injection
    // time.
    return Preconditions.checkNotNull(module.provideProductImgSearchView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProductImgSearchListContract.View> create(
      ProductImgSearchModle module) {
    return new ProductImgSearchModle_ProvideProductImgSearchViewFactory(module);
  }
}
