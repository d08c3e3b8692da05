/*
 * Builds and wires the object graph for TraceHistoryFrament. A view provider from
 * TraceHistoryListModle and an ApiService provider backed by NetComponent both feed a
 * TraceHistoryListPresenter factory, and inject() hands that presenter factory to the fragment's
 * members injector. All wiring happens once, in initialize, which the private constructor calls,
 * so a component can only be obtained through Builder.build(), and build() requires both inputs to
 * be set. No provider here is wrapped in a cache, so each lookup goes back to its factory.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.TraceHistoryListModle;
import com.drasavik.depin.di.modules.TraceHistoryListModle_ProvideTraceHistoryListViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.TraceHistoryListContract;
import com.drasavik.depin.presenter.TraceHistoryListPresenter;
import com.drasavik.depin.presenter.TraceHistoryListPresenter_Factory;
import com.drasavik.depin.ui.favorframent.TraceHistoryFrament;
import com.drasavik.depin.ui.favorframent.TraceHistoryFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerTraceHistoryListComponent implements TraceHistoryListComponent {
  private Provider<TraceHistoryListContract.View> provideTraceHistoryListViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<TraceHistoryListPresenter> traceHistoryListPresenterProvider;

  private MembersInjector<TraceHistoryFrament> traceHistoryFramentMembersInjector;

  private DaggerTraceHistoryListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideTraceHistoryListViewProvider =
        TraceHistoryListModle_ProvideTraceHistoryListViewFactory.create(
            builder.traceHistoryListModle);
    // Adapts NetComponent.getApiService() into a Provider. The NetComponent is captured when
    // initialize runs and asked again on every get(), and a null result throws
    // NullPointerException instead of reaching the presenter.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This must come after the two assignments above, because create() reads the provider fields
    // at this moment; reordering would hand it null.
    this.traceHistoryListPresenterProvider =
        TraceHistoryListPresenter_Factory.create(
            provideTraceHistoryListViewProvider, getApiServiceProvider);
    this.traceHistoryFramentMembersInjector =
        TraceHistoryFrament_MembersInjector.create(traceHistoryListPresenterProvider);
  }

  @Override
  public void inject(TraceHistoryFrament frament) {
    traceHistoryFramentMembersInjector.injectMembers(frament);
  }

  public static final class Builder {
    private TraceHistoryListModle traceHistoryListModle;

    private NetComponent netComponent;

    private Builder() {}

    public TraceHistoryListComponent build() {
      // Both inputs are required, and a missing one fails with IllegalStateException naming its
      // class; for example, calling build() after only netComponent(...) reports
      // TraceHistoryListModle.
      if (traceHistoryListModle == null) {
        throw new IllegalStateException(
            TraceHistoryListModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTraceHistoryListComponent(this);
    }

    public Builder traceHistoryListModle(TraceHistoryListModle traceHistoryListModle) {
      this.traceHistoryListModle = Preconditions.checkNotNull(traceHistoryListModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
