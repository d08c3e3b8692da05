/*
 * Sets MeFrament's presenter field from a Provider. This is done either through an instance built
 * by create and its injectMembers method, or through the static injectPresenter.
 */
package com.drasavik.depin.ui.frament;

import com.drasavik.depin.presenter.MePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeFrament_MembersInjector implements MembersInjector<MeFrament> {
  private final Provider<MePresenter> presenterProvider;

  public MeFrament_MembersInjector(Provider<MePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeFrament> create(Provider<MePresenter> presenterProvider) {
    return new MeFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeFrament instance) {
    // Only injectMembers rejects a null fragment; injectPresenter writes the field directly.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a value from Provider.get(); whether that is a new presenter depends on the
    // provider behind it.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MeFrament instance, Provider<MePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
