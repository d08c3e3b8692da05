/*
 * Fills the presenter field of a ShopProductSearchActivity from a Provider. injectMembers rejects
 * a null instance and then takes one value from the provider, and the static injectPresenter makes
 * the same assignment without the null check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopProductSearchActivity_MembersInjector implements MembersInjector<ShopProductSearchActivity> {
  private final Provider<ProductSearchPresenter> presenterProvider;

  public ShopProductSearchActivity_MembersInjector(Provider<ProductSearchPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopProductSearchActivity> create(Provider<ProductSearchPresenter> presenterProvider) {  
      return new ShopProductSearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopProductSearchActivity instance) {  
    // The null check comes before any provider call, so a bad call fails without creating a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
  
  public static void injectPresenter(ShopProductSearchActivity instance, Provider<ProductSearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
