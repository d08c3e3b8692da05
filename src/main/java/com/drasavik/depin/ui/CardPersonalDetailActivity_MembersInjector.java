/*
 * Sets the activity's presenter field from a Provider. It does this either through an instance
 * made by create and called via injectMembers, or through the static injectPresenter. Each call
 * takes the provider's value at that moment.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.CardPersonalDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardPersonalDetailActivity_MembersInjector implements MembersInjector<CardPersonalDetailActivity> {
  private final Provider<CardPersonalDetailPresenter> presenterProvider;

  public CardPersonalDetailActivity_MembersInjector(
      Provider<CardPersonalDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CardPersonalDetailActivity> create(
      Provider<CardPersonalDetailPresenter> presenterProvider) {
    return new CardPersonalDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CardPersonalDetailActivity instance) {
    // A null activity is refused with NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      CardPersonalDetailActivity instance,
      Provider<CardPersonalDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
