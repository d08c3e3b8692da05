/*
 * Supplies CardPersonalEditPresenter instances for injection. Each get() asks both providers for a
 * View and an ApiService and passes them to the constructor, so nothing is cached here and every
 * call builds a new presenter. create only wraps the two providers in a new factory.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardPersonalEditPresenter_Factory implements Factory<CardPersonalEditPresenter> {
  private final Provider<CardPersonalEditContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public CardPersonalEditPresenter_Factory(
      Provider<CardPersonalEditContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CardPersonalEditPresenter get() {
    return new CardPersonalEditPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<CardPersonalEditPresenter> create(
      Provider<CardPersonalEditContract.View> viewProvider,
      Provider<ApiService> apiServiceProvider) {
    return new CardPersonalEditPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
