/*
 * Connects the favourite-product list fragment to its presenter. inject hands a
 * FavorProductFrament a FavorProductListPresenter made from the view supplied through
 * FavorProductListModle and the ApiService exposed by a separate NetComponent. Callers get a
 * Builder, set both the module and the NetComponent, then call build, and initialize links the
 * providers once. The component stores only this provider chain, not the objects it yields, so
 * each inject call asks the chain afresh.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.FavorProductListModle;
import com.drasavik.depin.di.modules.FavorProductListModle_ProvideFavorProductListViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.FavorProductListContract;
import com.drasavik.depin.presenter.FavorProductListPresenter;
import com.drasavik.depin.presenter.FavorProductListPresenter_Factory;
import com.drasavik.depin.ui.favorframent.FavorProductFrament;
import com.drasavik.depin.ui.favorframent.FavorProductFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFavorProductListComponent implements FavorProductListComponent {
  private Provider<FavorProductListContract.View> provideFavorProductListViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<FavorProductListPresenter> favorProductListPresenterProvider;

  private MembersInjector<FavorProductFrament> favorProductFramentMembersInjector;

  private DaggerFavorProductListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideFavorProductListViewProvider =
        FavorProductListModle_ProvideFavorProductListViewFactory.create(
            builder.favorProductListModle);

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // The reference is copied when initialize runs, so setting a different NetComponent on
          // the same builder later does not affect this component.
          private final NetComponent netComponent = builder.netComponent;

          // Not cached: each get() calls getApiService again, and a null result throws
          // NullPointerException with the message below instead of reaching the presenter.
          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must follow the two assignments above, because the factory receives the field values as they
    // are now; created earlier, it would be given null providers.
    this.favorProductListPresenterProvider =
        FavorProductListPresenter_Factory.create(
            provideFavorProductListViewProvider, getApiServiceProvider);

    this.favorProductFramentMembersInjector =
        FavorProductFrament_MembersInjector.create(favorProductListPresenterProvider);
  }

  @Override
  public void inject(FavorProductFrament view) {
    favorProductFramentMembersInjector.injectMembers(view);
  }

  public static final class Builder {
    private FavorProductListModle favorProductListModle;

    private NetComponent netComponent;

    private Builder() {}

    public FavorProductListComponent build() {
      if (favorProductListModle == null) {
        throw new IllegalStateException(
            FavorProductListModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFavorProductListComponent(this);
    }

    public Builder favorProductListModle(FavorProductListModle favorProductListModle) {
      // A null argument throws NullPointerException here, so the check in build only trips when
      // this setter was never called.
      this.favorProductListModle = Preconditions.checkNotNull(favorProductListModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
