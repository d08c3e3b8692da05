/*
 * Dagger factory for FavorProductListContract.View that asks the held module on every get call and
 * caches nothing.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.FavorProductListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavorProductListModle_ProvideFavorProductListViewFactory implements Factory<FavorProductListContract.View> {
  private final FavorProductListModle module;

  public FavorProductListModle_ProvideFavorProductListViewFactory(FavorProductListModle module) {
    this.module = module;
  }

  @Override
  public FavorProductListContract.View get() {  
    // When the module was built with a null view, this throws NullPointerException with the
    // message rather than returning null.
    return Preconditions.checkNotNull(
        module.provideFavorProductListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that wraps the given module just as the constructor does.
   */
  public static Factory<FavorProductListContract.View> create(FavorProductListModle module) {
    return new FavorProductListModle_ProvideFavorProductListViewFactory(module);
  }
}
