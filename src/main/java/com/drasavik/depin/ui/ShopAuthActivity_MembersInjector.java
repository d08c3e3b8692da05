/*
 * Dagger member injection for ShopAuthActivity: create wraps the presenter provider, and the
 * component then calls injectMembers on each activity instance, which must not be null. Because
 * get() runs on every injection, whether activities share one presenter depends on the provider's
 * scope.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ShopAuthPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of ShopAuthActivity, calling presenterProvider.get() on each
 * injection.
 */
public final class ShopAuthActivity_MembersInjector implements MembersInjector<ShopAuthActivity> {
  private final Provider<ShopAuthPresenter> presenterProvider;

  public ShopAuthActivity_MembersInjector(Provider<ShopAuthPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopAuthActivity> create(Provider<ShopAuthPresenter> presenterProvider) {  
      return new ShopAuthActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopAuthActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
  
  /**
   * Static form that skips the null check, so a null instance throws NullPointerException at the
   * field write.
   */
  public static void injectPresenter(ShopAuthActivity instance, Provider<ShopAuthPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
