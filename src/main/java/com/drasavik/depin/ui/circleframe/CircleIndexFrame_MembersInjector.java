/*
 * Fills the presenter field of a CircleIndexFrame from a Provider when the component injects it.
 */
package com.drasavik.depin.ui.circleframe;

import com.drasavik.depin.presenter.CirclePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleIndexFrame_MembersInjector implements MembersInjector<CircleIndexFrame> {
  private final Provider<CirclePresenter> presenterProvider;

  public CircleIndexFrame_MembersInjector(Provider<CirclePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CircleIndexFrame> create(
      Provider<CirclePresenter> presenterProvider) {
    return new CircleIndexFrame_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CircleIndexFrame instance) {
    // A null target throws instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Fetches from the given provider on each call, with no null check on the instance.
   */
  public static void injectPresenter(
      CircleIndexFrame instance, Provider<CirclePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
