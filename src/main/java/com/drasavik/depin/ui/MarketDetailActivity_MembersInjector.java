/*
 * Puts a ShopListPresenter into MarketDetailActivity.presenter, taking one from the provider on
 * each injection; injectMembers refuses a null activity with a NullPointerException before
 * touching any field.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ShopListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarketDetailActivity_MembersInjector
    implements MembersInjector<MarketDetailActivity> {
  private final Provider<ShopListPresenter> presenterProvider;

  public MarketDetailActivity_MembersInjector(Provider<ShopListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MarketDetailActivity> create(
      Provider<ShopListPresenter> presenterProvider) {
    return new MarketDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MarketDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form for this single field; unlike injectMembers it does not check instance, so a null
   * one fails only at the assignment.
   */
  public static void injectPresenter(
      MarketDetailActivity instance, Provider<ShopListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
