/*
 * Puts a ProductListPresenter into the list activity's presenter field. Both the instance method
 * and the static helper ask the provider for the value each time.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListActivity_MembersInjector implements MembersInjector<ProductListActivity> {
  private final Provider<ProductListPresenter> presenterProvider;

  public ProductListActivity_MembersInjector(
      Provider<ProductListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductListActivity> create(
      Provider<ProductListPresenter> presenterProvider) {
    return new ProductListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductListActivity instance) {
    // Fails at once with a clear message when asked to inject into a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Assigns the field without a null check; a null instance throws when the field is set.
   */
  public static void injectPresenter(ProductListActivity instance,
      Provider<ProductListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
