/*
 * Fills the injected presenter field of a CircleNewestFrame, taking one value from the provider
 * for each injection.
 */
package com.drasavik.depin.ui.circleframe;

import com.drasavik.depin.presenter.CirclePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleNewestFrame_MembersInjector implements MembersInjector<CircleNewestFrame> {
  private final Provider<CirclePresenter> presenterProvider;

  public CircleNewestFrame_MembersInjector(Provider<CirclePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CircleNewestFrame> create(Provider<CirclePresenter> presenterProvider) {
    return new CircleNewestFrame_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CircleNewestFrame instance) {
    // A null target is rejected with a NullPointerException; the static injectPresenter below
    // makes no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form that is given the provider on each call, so it needs no injector instance.
   */
  public static void injectPresenter(
      CircleNewestFrame instance, Provider<CirclePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
