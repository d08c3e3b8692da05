/*
 * Sets CircleFollowFrame's presenter field from a Provider of CirclePresenter, either through an
 * injector instance made by create or through the static injectPresenter.
 */
package com.drasavik.depin.ui.circleframe;

import com.drasavik.depin.presenter.CirclePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleFollowFrame_MembersInjector implements MembersInjector<CircleFollowFrame> {
  private final Provider<CirclePresenter> presenterProvider;

  public CircleFollowFrame_MembersInjector(Provider<CirclePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CircleFollowFrame> create(
      Provider<CirclePresenter> presenterProvider) {
    return new CircleFollowFrame_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CircleFollowFrame instance) {
    // Only the instance method rejects null; injectPresenter assigns without checking.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes a fresh get() call, so whether it returns a new or a shared presenter
    // depends on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(CircleFollowFrame instance,
      Provider<CirclePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
