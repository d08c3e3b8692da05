/*
 * Dagger members injector that sets ShopSearchActivity's presenter field from a provider;
 * injectMembers rejects a null activity, while the static injectPresenter makes the same
 * assignment without that check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ShopListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopSearchActivity_MembersInjector
    implements MembersInjector<ShopSearchActivity> {
  private final Provider<ShopListPresenter> presenterProvider;

  public ShopSearchActivity_MembersInjector(Provider<ShopListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopSearchActivity> create(
      Provider<ShopListPresenter> presenterProvider) {
    return new ShopSearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopSearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked afresh on each call, so whether instances are shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ShopSearchActivity instance, Provider<ShopListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
