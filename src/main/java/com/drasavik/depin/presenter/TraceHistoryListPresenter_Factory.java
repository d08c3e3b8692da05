/*
 * Supplies TraceHistoryListPresenter instances. Each get call builds a new presenter from whatever
 * the view and ApiService providers return at that moment, so the presenter never holds the
 * providers themselves.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.model.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TraceHistoryListPresenter_Factory implements Factory<TraceHistoryListPresenter> {
  private final Provider<TraceHistoryListContract.View> viewProvider;
  private final Provider<ApiService> apiServiceProvider;
  
  public TraceHistoryListPresenter_Factory(Provider<TraceHistoryListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {  
    this.viewProvider = viewProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TraceHistoryListPresenter get() {    
    return new TraceHistoryListPresenter(viewProvider.get(), apiServiceProvider.get());  }

  /**
   * Convenience wrapper around the constructor. It stores the providers and leaves all presenter
   * creation to get.
   */
  public static Factory<TraceHistoryListPresenter> create(Provider<TraceHistoryListContract.View> viewProvider, Provider<ApiService> apiServiceProvider) {    
    return new TraceHistoryListPresenter_Factory(viewProvider, apiServiceProvider);  }
}
