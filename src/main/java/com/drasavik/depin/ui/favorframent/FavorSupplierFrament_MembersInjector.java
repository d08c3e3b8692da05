/*
 * Sets the presenter field of a FavorSupplierFrament from a Dagger Provider, either through an
 * injector instance made by create or through the static injectPresenter.
 */
package com.drasavik.depin.ui.favorframent;

import com.drasavik.depin.presenter.FavorSupplierListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavorSupplierFrament_MembersInjector implements MembersInjector<FavorSupplierFrament> {
  private final Provider<FavorSupplierListPresenter> presenterProvider;

  public FavorSupplierFrament_MembersInjector(
      Provider<FavorSupplierListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FavorSupplierFrament> create(
      Provider<FavorSupplierListPresenter> presenterProvider) {
    return new FavorSupplierFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FavorSupplierFrament instance) {
    // A null fragment is rejected with NullPointerException before the provider is used.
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
      FavorSupplierFrament instance, Provider<FavorSupplierListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
