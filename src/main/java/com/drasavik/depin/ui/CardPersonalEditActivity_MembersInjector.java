/*
 * Fills CardPersonalEditActivity's presenter field from a Provider. injectMembers throws
 * NullPointerException for a null activity and then assigns presenterProvider.get(). The static
 * injectPresenter makes the same assignment without the null check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.CardPersonalEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardPersonalEditActivity_MembersInjector implements MembersInjector<CardPersonalEditActivity> {
  /**
   * Asked once per injection for the presenter to assign.
   */
  private final Provider<CardPersonalEditPresenter> presenterProvider;

  public CardPersonalEditActivity_MembersInjector(
      Provider<CardPersonalEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CardPersonalEditActivity> create(
      Provider<CardPersonalEditPresenter> presenterProvider) {
    return new CardPersonalEditActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CardPersonalEditActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      CardPersonalEditActivity instance, Provider<CardPersonalEditPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
