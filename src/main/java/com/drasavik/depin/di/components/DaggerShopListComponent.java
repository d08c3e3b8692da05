/*
 * Builds the dependency chain for the shop list screens: the Builder collects a ShopListModle and
 * a NetComponent, initialize creates a view provider from the module and an ApiService provider
 * from the NetComponent, and a ShopListPresenter provider is created from the pair.
 * MarketDetailActivity and ShopSearchActivity each get a members injector over that same presenter
 * provider. Both inputs must be set before build, and each activity must be passed to inject to
 * receive its dependencies.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ShopListModle;
import com.drasavik.depin.di.modules.ShopListModle_ProvideShopListViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ShopListContract;
import com.drasavik.depin.presenter.ShopListPresenter;
import com.drasavik.depin.presenter.ShopListPresenter_Factory;
import com.drasavik.depin.ui.MarketDetailActivity;
import com.drasavik.depin.ui.MarketDetailActivity_MembersInjector;
import com.drasavik.depin.ui.ShopSearchActivity;
import com.drasavik.depin.ui.ShopSearchActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShopListComponent implements ShopListComponent {
  private Provider<ShopListContract.View> provideShopListViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ShopListPresenter> shopListPresenterProvider;

  private MembersInjector<MarketDetailActivity> marketDetailActivityMembersInjector;

  private MembersInjector<ShopSearchActivity> shopSearchActivityMembersInjector;

  private DaggerShopListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each step consumes fields written by the steps above it, so this sequence must stay as is;
   * otherwise the presenter or injectors would be created around null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideShopListViewProvider =
        ShopListModle_ProvideShopListViewFactory.create(builder.shopListModle);
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Read from the builder once during initialize; each get() calls getApiService anew and
          // converts a null result into a NullPointerException.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.shopListPresenterProvider =
        ShopListPresenter_Factory.create(provideShopListViewProvider, getApiServiceProvider);
    this.marketDetailActivityMembersInjector =
        MarketDetailActivity_MembersInjector.create(shopListPresenterProvider);
    this.shopSearchActivityMembersInjector =
        ShopSearchActivity_MembersInjector.create(shopListPresenterProvider);
  }

  @Override
  public void inject(MarketDetailActivity activity) {
    marketDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopSearchActivity activity) {
    shopSearchActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShopListModle shopListModle;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first unset input, ShopListModle before
     * NetComponent, and otherwise returns a fully wired component.
     */
    public ShopListComponent build() {
      if (shopListModle == null) {
        throw new IllegalStateException(ShopListModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopListComponent(this);
    }

    public Builder shopListModle(ShopListModle shopListModle) {
      this.shopListModle = Preconditions.checkNotNull(shopListModle);
      return this;
    }

    /**
     * Rejects null at once, so a bad argument fails here rather than at build.
     */
    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
