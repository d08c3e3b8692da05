/*
 * Sets a ShopDetailActivity's presenter field from a Provider, fetching a value from the provider
 * on each injection rather than caching one.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ShopDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopDetailActivity_MembersInjector implements MembersInjector<ShopDetailActivity> {
  private final Provider<ShopDetailPresenter> presenterProvider;

  public ShopDetailActivity_MembersInjector(Provider<ShopDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopDetailActivity> create(
      Provider<ShopDetailPresenter> presenterProvider) {
    return new ShopDetailActivity_MembersInjector(presenterProvider);
  }

  /**
   * A null activity throws NullPointerException before the provider is touched.
   */
  @Override
  public void injectMembers(ShopDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant that assigns from the given provider, with no null check on the instance.
   */
  public static void injectPresenter(
      ShopDetailActivity instance, Provider<ShopDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
