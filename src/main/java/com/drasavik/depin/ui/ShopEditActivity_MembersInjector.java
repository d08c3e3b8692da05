/*
 * Injects a ShopEditActivity's presenter from a Provider, taking a value from the provider each
 * time injection runs.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ShopEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopEditActivity_MembersInjector implements MembersInjector<ShopEditActivity> {
  private final Provider<ShopEditPresenter> presenterProvider;

  public ShopEditActivity_MembersInjector(Provider<ShopEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopEditActivity> create(
      Provider<ShopEditPresenter> presenterProvider) {
    return new ShopEditActivity_MembersInjector(presenterProvider);
  }

  /**
   * Rejects a null activity with NullPointerException before asking the provider for a presenter.
   */
  @Override
  public void injectMembers(ShopEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form of the same assignment; it takes the provider directly and does not check the
   * instance for null.
   */
  public static void injectPresenter(
      ShopEditActivity instance, Provider<ShopEditPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
