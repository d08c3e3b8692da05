/*
 * Fills the presenter field of a ShopQrCodeBindActivity from a Provider. injectMembers rejects a
 * null instance and then takes one value from the provider, and the static injectPresenter makes
 * the same assignment without the null check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ShopAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopQrCodeBindActivity_MembersInjector implements MembersInjector<ShopQrCodeBindActivity> {
  private final Provider<ShopAuthPresenter> presenterProvider;

  public ShopQrCodeBindActivity_MembersInjector(Provider<ShopAuthPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopQrCodeBindActivity> create(Provider<ShopAuthPresenter> presenterProvider) {  
      return new ShopQrCodeBindActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopQrCodeBindActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
  
  public static void injectPresenter(ShopQrCodeBindActivity instance, Provider<ShopAuthPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
