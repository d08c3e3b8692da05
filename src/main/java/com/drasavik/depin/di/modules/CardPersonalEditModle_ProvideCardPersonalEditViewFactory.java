/*
 * Dagger factory for CardPersonalEditContract.View that delegates each get call to the held module
 * and keeps no cached copy.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.CardPersonalEditContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardPersonalEditModle_ProvideCardPersonalEditViewFactory implements Factory<CardPersonalEditContract.View> {
  private final CardPersonalEditModle module;

  public CardPersonalEditModle_ProvideCardPersonalEditViewFactory(CardPersonalEditModle module) {
    this.module = module;
  }

  @Override
  public CardPersonalEditContract.View get() {  
    // A null from the module makes checkNotNull throw NullPointerException with the message, so
    // consumers never receive null.
    return Preconditions.checkNotNull(
        module.provideCardPersonalEditView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that wraps the module exactly as the constructor does.
   */
  public static Factory<CardPersonalEditContract.View> create(CardPersonalEditModle module) {
    return new CardPersonalEditModle_ProvideCardPersonalEditViewFactory(module);
  }
}
