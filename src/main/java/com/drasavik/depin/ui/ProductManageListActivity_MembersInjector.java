/*
 * Dagger MembersInjector that fills ProductManageListActivity.presenter from a Provider.
 * injectMembers rejects a null activity with NullPointerException, while the static
 * injectPresenter makes the same assignment without that check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductManageListActivity_MembersInjector
    implements MembersInjector<ProductManageListActivity> {
  /**
   * get() is called once for each injection; whether that returns a new presenter every time
   * depends on how the presenter is bound.
   */
  private final Provider<ProductListPresenter> presenterProvider;

  public ProductManageListActivity_MembersInjector(
      Provider<ProductListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductManageListActivity> create(
      Provider<ProductListPresenter> presenterProvider) {
    return new ProductManageListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductManageListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ProductManageListActivity instance, Provider<ProductListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
