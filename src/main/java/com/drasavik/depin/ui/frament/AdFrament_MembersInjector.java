/*
 * Dagger member injector for AdFrament that assigns its presenter field from a provider, calling
 * the provider's get on each injection. injectMembers rejects a null fragment with
 * NullPointerException, while the static injectPresenter performs no such check.
 */
package com.drasavik.depin.ui.frament;

import com.drasavik.depin.presenter.AdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdFrament_MembersInjector implements MembersInjector<AdFrament> {
  private final Provider<AdPresenter> presenterProvider;

  public AdFrament_MembersInjector(Provider<AdPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdFrament> create(
      Provider<AdPresenter> presenterProvider) {
    return new AdFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdFrament instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(AdFrament instance,
      Provider<AdPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
