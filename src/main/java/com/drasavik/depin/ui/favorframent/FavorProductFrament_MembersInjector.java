/*
 * Sets the presenter field of a FavorProductFrament from a Dagger Provider, either through an
 * injector instance made by create or through the static injectPresenter.
 */
package com.drasavik.depin.ui.favorframent;

import com.drasavik.depin.presenter.FavorProductListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavorProductFrament_MembersInjector implements MembersInjector<FavorProductFrament> {
  private final Provider<FavorProductListPresenter> presenterProvider;

  public FavorProductFrament_MembersInjector(Provider<FavorProductListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavorProductFrament> create(
      Provider<FavorProductListPresenter> presenterProvider) {
    return new FavorProductFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FavorProductFrament instance) {
    // A null fragment is rejected with NullPointerException before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check for null first, so a null instance ends in
   * NullPointerException on the assignment.
   */
  public static void injectPresenter(
      FavorProductFrament instance, Provider<FavorProductListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
