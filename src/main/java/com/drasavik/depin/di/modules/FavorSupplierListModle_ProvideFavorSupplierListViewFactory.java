/*
 * Dagger factory that produces FavorSupplierListContract.View by calling the module's provider on
 * every get, holding no cached value.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.FavorSupplierListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavorSupplierListModle_ProvideFavorSupplierListViewFactory implements Factory<FavorSupplierListContract.View> {
  private final FavorSupplierListModle module;

  public FavorSupplierListModle_ProvideFavorSupplierListViewFactory(FavorSupplierListModle module) {
    this.module = module;
  }

  @Override
  public FavorSupplierListContract.View get() {  
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // supplies null, so consumers never get a null view.
    return Preconditions.checkNotNull(
        module.provideFavorSupplierListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper equivalent to the constructor.
   */
  public static Factory<FavorSupplierListContract.View> create(FavorSupplierListModle module) {
    return new FavorSupplierListModle_ProvideFavorSupplierListViewFactory(module);
  }
}
