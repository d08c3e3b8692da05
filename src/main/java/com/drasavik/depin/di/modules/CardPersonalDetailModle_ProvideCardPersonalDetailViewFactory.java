/*
 * Dagger factory that produces CardPersonalDetailContract.View by calling the module's provider
 * method on every get, without caching the result.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.CardPersonalDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardPersonalDetailModle_ProvideCardPersonalDetailViewFactory implements Factory<CardPersonalDetailContract.View> {
  private final CardPersonalDetailModle module;

  public CardPersonalDetailModle_ProvideCardPersonalDetailViewFactory(CardPersonalDetailModle module) {
    this.module = module;
  }

  @Override
  public CardPersonalDetailContract.View get() {  
    // If the module was constructed with a null view, this check throws NullPointerException
    // carrying the message instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideCardPersonalDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static helper is equivalent to calling the constructor with the same module.
   */
  public static Factory<CardPersonalDetailContract.View> create(CardPersonalDetailModle module) {
    return new CardPersonalDetailModle_ProvideCardPersonalDetailViewFactory(module);
  }
}
