/*
 * Dagger factory that gets CategoryContract.View from the held CategoryModle on each get call,
 * with no caching here.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.CategoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryModle_ProvideCategoryViewFactory implements Factory<CategoryContract.View> {
  private final CategoryModle module;

  public CategoryModle_ProvideCategoryViewFactory(CategoryModle module) {
    this.module = module;
  }

  @Override
  public CategoryContract.View get() {  
    // checkNotNull throws NullPointerException with the message when the module was built with a
    // null view.
    return Preconditions.checkNotNull(
        module.provideCategoryView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper equivalent to calling the constructor.
   */
  public static Factory<CategoryContract.View> create(CategoryModle module) {
    return new CategoryModle_ProvideCategoryViewFactory(module);
  }
}
