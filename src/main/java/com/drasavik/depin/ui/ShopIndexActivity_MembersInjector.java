/*
 * Fills ShopIndexActivity's presenter field from a Dagger provider of ShopDetailPresenter. create
 * or the constructor keeps the provider. injectMembers throws NullPointerException for a null
 * activity and then assigns one provider result. The static injectPresenter makes the same
 * assignment from a provider passed in.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ShopDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopIndexActivity_MembersInjector implements MembersInjector<ShopIndexActivity> {
  private final Provider<ShopDetailPresenter> presenterProvider;

  public ShopIndexActivity_MembersInjector(Provider<ShopDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopIndexActivity> create(
      Provider<ShopDetailPresenter> presenterProvider) {
    return new ShopIndexActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopIndexActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two activities share a presenter depends on
    // how the provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ShopIndexActivity instance, Provider<ShopDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
