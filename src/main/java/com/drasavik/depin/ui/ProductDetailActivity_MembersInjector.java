/*
 * Sets ProductDetailActivity.presenter from a ProductDetailPresenter provider, calling get() once
 * per injection; a null activity is refused with a NullPointerException before any field is
 * touched.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector
    implements MembersInjector<ProductDetailActivity> {
  private final Provider<ProductDetailPresenter> presenterProvider;

  public ProductDetailActivity_MembersInjector(
      Provider<ProductDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductDetailActivity> create(
      Provider<ProductDetailPresenter> presenterProvider) {
    return new ProductDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static entry for this one field; it skips the null check of injectMembers, so a null instance
   * fails at the assignment instead.
   */
  public static void injectPresenter(
      ProductDetailActivity instance, Provider<ProductDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
