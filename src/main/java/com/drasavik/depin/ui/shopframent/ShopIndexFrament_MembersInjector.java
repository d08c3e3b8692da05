/*
 * Supplies ShopIndexFrament's presenter field from a Provider. injectMembers rejects a null
 * fragment with NullPointerException and then assigns a value taken from the provider. The static
 * injectPresenter does the same assignment with no null check. One of them must run before the
 * fragment uses the presenter, and initData arranges this through the component's inject call.
 */
package com.drasavik.depin.ui.shopframent;

import com.drasavik.depin.presenter.ProductSearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopIndexFrament_MembersInjector
    implements MembersInjector<ShopIndexFrament> {
  private final Provider<ProductSearchPresenter> presenterProvider;

  public ShopIndexFrament_MembersInjector(
      Provider<ProductSearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopIndexFrament> create(
      Provider<ProductSearchPresenter> presenterProvider) {
    return new ShopIndexFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopIndexFrament instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ShopIndexFrament instance,
      Provider<ProductSearchPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
