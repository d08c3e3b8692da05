/*
 * Supplies a FavorSupplierFrament with a FavorSupplierListPresenter whose two inputs are the view
 * provided through FavorSupplierListModle and the ApiService obtained from an already built
 * NetComponent. build refuses to run until both are set. initialize then chains the view and
 * ApiService providers into the presenter provider, and that into the fragment's members injector.
 * Only providers are held, so no presenter or view is requested before inject is called.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.FavorSupplierListModle;
import com.drasavik.depin.di.modules.FavorSupplierListModle_ProvideFavorSupplierListViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.FavorSupplierListContract;
import com.drasavik.depin.presenter.FavorSupplierListPresenter;
import com.drasavik.depin.presenter.FavorSupplierListPresenter_Factory;
import com.drasavik.depin.ui.favorframent.FavorSupplierFrament;
import com.drasavik.depin.ui.favorframent.FavorSupplierFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFavorSupplierListComponent implements FavorSupplierListComponent {
  private Provider<FavorSupplierListContract.View> provideFavorSupplierListViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<FavorSupplierListPresenter> favorSupplierListPresenterProvider;

  private MembersInjector<FavorSupplierFrament> favorSupplierFramentMembersInjector;

  private DaggerFavorSupplierListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideFavorSupplierListViewProvider =
        FavorSupplierListModle_ProvideFavorSupplierListViewFactory.create(
            builder.favorSupplierListModle);

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Captures builder.netComponent once, so the builder can be reused or dropped without
          // changing what this provider calls.
          private final NetComponent netComponent = builder.netComponent;

          // Delegates every time rather than caching, so any reuse of one ApiService depends on
          // how the NetComponent implements getApiService; a null return is turned into a
          // NullPointerException.
          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Ordering matters: the view and ApiService providers are passed by value, so they have to be
    // assigned before this line.
    this.favorSupplierListPresenterProvider =
        FavorSupplierListPresenter_Factory.create(
            provideFavorSupplierListViewProvider, getApiServiceProvider);

    this.favorSupplierFramentMembersInjector =
        FavorSupplierFrament_MembersInjector.create(favorSupplierListPresenterProvider);
  }

  @Override
  public void inject(FavorSupplierFrament view) {
    // The injector asks the presenter provider for a presenter on each call, so injecting the same
    // fragment twice requests two presenters.
    favorSupplierFramentMembersInjector.injectMembers(view);
  }

  public static final class Builder {
    private FavorSupplierListModle favorSupplierListModle;

    private NetComponent netComponent;

    private Builder() {}

    public FavorSupplierListComponent build() {
      // Both inputs are mandatory; a missing one is reported by class name through
      // IllegalStateException.
      if (favorSupplierListModle == null) {
        throw new IllegalStateException(
            FavorSupplierListModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFavorSupplierListComponent(this);
    }

    public Builder favorSupplierListModle(FavorSupplierListModle favorSupplierListModle) {
      this.favorSupplierListModle = Preconditions.checkNotNull(favorSupplierListModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
