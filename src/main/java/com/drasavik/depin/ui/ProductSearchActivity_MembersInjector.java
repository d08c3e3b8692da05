/*
 * Dagger MembersInjector that fills ProductSearchActivity.presenter from a Provider. injectMembers
 * throws NullPointerException for a null activity; the static injectPresenter does the same
 * assignment without that check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductSearchActivity_MembersInjector implements MembersInjector<ProductSearchActivity> {
  /**
   * Asked for a presenter on each injection; whether the instance is new each time depends on its
   * binding.
   */
  private final Provider<ProductSearchPresenter> presenterProvider;

  public ProductSearchActivity_MembersInjector(Provider<ProductSearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductSearchActivity> create(Provider<ProductSearchPresenter> presenterProvider) {
    return new ProductSearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductSearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ProductSearchActivity instance,
      Provider<ProductSearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
