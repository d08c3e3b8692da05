/*
 * Holds the trace-history list view given at construction and, as a Dagger module, returns that
 * same instance wherever TraceHistoryListContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.TraceHistoryListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TraceHistoryListModle {
    private final TraceHistoryListContract.View mView;

    public TraceHistoryListModle(TraceHistoryListContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public TraceHistoryListContract.View provideTraceHistoryListView() {
        return mView;
    }
}
