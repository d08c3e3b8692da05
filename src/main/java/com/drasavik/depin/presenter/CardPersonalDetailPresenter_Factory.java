/*
 * Supplies CardPersonalDetailPresenter instances for Dagger from a view provider and an ApiService
 * provider. Neither provider is read until get runs, so each get builds a new presenter from
 * whatever the providers return at that moment. create only wraps the two providers in a new
 * factory without calling them.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardPersonalDetailPresenter_Factory implements Factory<CardPersonalDetailPresenter> {
  private final Provider<CardPersonalDetailContract.View> viewProvider;

  private final Provider<ApiService> apiServiceProvider;

  public CardPersonalDetailPresenter_Factory(
      Provider<CardPersonalDetailContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CardPersonalDetailPresenter get() {
    return new CardPersonalDetailPresenter(viewProvider.get(), apiServiceProvider.get());
  }

  public static Factory<CardPersonalDetailPresenter> create(
      Provider<CardPersonalDetailContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {
    return new CardPersonalDetailPresenter_Factory(viewProvider, apiServiceProvider);
  }
}
