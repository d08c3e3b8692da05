/*
 * Dagger members injector that assigns VcardFrament.presenter from the provider, calling get()
 * once per injection.
 */
package com.drasavik.depin.ui.frament;

import com.drasavik.depin.presenter.VcardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets presenter directly from the provider, which is why the field is not private.
 */
public final class VcardFrament_MembersInjector implements MembersInjector<VcardFrament> {
  /**
   * Held for the injector's lifetime; each injection asks it again.
   */
  private final Provider<VcardPresenter> presenterProvider;

  public VcardFrament_MembersInjector(Provider<VcardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VcardFrament> create(Provider<VcardPresenter> presenterProvider) {
    return new VcardFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VcardFrament instance) {
    // injectMembers rejects a null fragment; the static injectPresenter below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same assignment, without the null check and without a stored provider.
   */
  public static void injectPresenter(VcardFrament instance, Provider<VcardPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
