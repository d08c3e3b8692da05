/*
 * Fills ShopMainActivity's presenter field from a Dagger provider of ShopDetailPresenter. create
 * or the constructor keeps the provider. injectMembers throws NullPointerException for a null
 * activity and then assigns one provider result. The static injectPresenter assigns the result of
 * a provider passed in.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ShopDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopMainActivity_MembersInjector implements MembersInjector<ShopMainActivity> {
  private final Provider<ShopDetailPresenter> presenterProvider;

  public ShopMainActivity_MembersInjector(Provider<ShopDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopMainActivity> create(
      Provider<ShopDetailPresenter> presenterProvider) {
    return new ShopMainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() call per injection; the provider's binding decides whether the same presenter
    // instance is reused.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ShopMainActivity instance, Provider<ShopDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
