/*
 * Sets an IndexFrament's presenter field from a Provider. injectMembers throws
 * NullPointerException for a null instance and then assigns presenterProvider.get(). The static
 * injectPresenter does the same assignment without that check, and create simply wraps the
 * provider.
 */
package com.drasavik.depin.ui.frament;

import com.drasavik.depin.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexFrament_MembersInjector implements MembersInjector<IndexFrament> {
  private final Provider<MainPresenter> presenterProvider;

  public IndexFrament_MembersInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IndexFrament> create(Provider<MainPresenter> presenterProvider) {
    return new IndexFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IndexFrament instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(IndexFrament instance, Provider<MainPresenter> presenter) {
    instance.presenter = presenter.get();
  }
}
