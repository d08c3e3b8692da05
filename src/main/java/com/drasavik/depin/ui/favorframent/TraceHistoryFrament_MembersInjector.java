/*
 * Sets the presenter field of a TraceHistoryFrament from a Dagger Provider, either through an
 * injector instance made by create or through the static injectPresenter.
 */
package com.drasavik.depin.ui.favorframent;

import com.drasavik.depin.presenter.TraceHistoryListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TraceHistoryFrament_MembersInjector implements MembersInjector<TraceHistoryFrament> {
  private final Provider<TraceHistoryListPresenter> presenterProvider;

  public TraceHistoryFrament_MembersInjector(
      Provider<TraceHistoryListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TraceHistoryFrament> create(
      Provider<TraceHistoryListPresenter> presenterProvider) {
    return new TraceHistoryFrament_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TraceHistoryFrament instance) {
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
      TraceHistoryFrament instance, Provider<TraceHistoryListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
