/*
 * Dagger member injection for ShopIndexCircleFrame: create wraps a CirclePresenter provider, and
 * injectMembers rejects a null fragment, then sets its presenter field from a fresh get() call.
 */
package com.drasavik.depin.ui.shopframent;

import com.drasavik.depin.presenter.CirclePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopIndexCircleFrame_MembersInjector implements MembersInjector<ShopIndexCircleFrame> {
  private final Provider<CirclePresenter> presenterProvider;

  public ShopIndexCircleFrame_MembersInjector(Provider<CirclePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopIndexCircleFrame> create(
      Provider<CirclePresenter> presenterProvider) {
    return new ShopIndexCircleFrame_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopIndexCircleFrame instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form with no null check, so a null fragment fails with NullPointerException on the
   * assignment.
   */
  public static void injectPresenter(
      ShopIndexCircleFrame instance, Provider<CirclePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
