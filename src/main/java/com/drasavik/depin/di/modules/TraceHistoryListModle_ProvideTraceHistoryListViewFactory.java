/*
 * Supplies the TraceHistoryListContract.View held by a TraceHistoryListModle to Dagger. Each get()
 * call asks the module again and rejects a null result.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.TraceHistoryListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TraceHistoryListModle_ProvideTraceHistoryListViewFactory implements Factory<TraceHistoryListContract.View> {
  private final TraceHistoryListModle module;

  public TraceHistoryListModle_ProvideTraceHistoryListViewFactory(TraceHistoryListModle module) {
    this.module = module;
  }

  @Override
  public TraceHistoryListContract.View get() {
    // Throws NullPointerException with this message when the module returns null, because the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideTraceHistoryListView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TraceHistoryListContract.View> create(TraceHistoryListModle module) {
    return new TraceHistoryListModle_ProvideTraceHistoryListViewFactory(module);
  }
}
