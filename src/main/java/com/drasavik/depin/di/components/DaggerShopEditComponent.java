/*
 * Supplies ShopEditActivity with its presenter: the Builder holds a ShopEditModle and a
 * NetComponent, and initialize builds a view provider from the module and an ApiService provider
 * from the NetComponent, then a ShopEditPresenter provider from those two. The single members
 * injector uses that presenter provider, and inject fills an activity's fields through it. build
 * refuses to create the component until both inputs are set.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ShopEditModle;
import com.drasavik.depin.di.modules.ShopEditModle_ProvideShopEditViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ShopEditContract;
import com.drasavik.depin.presenter.ShopEditPresenter;
import com.drasavik.depin.presenter.ShopEditPresenter_Factory;
import com.drasavik.depin.ui.ShopEditActivity;
import com.drasavik.depin.ui.ShopEditActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShopEditComponent implements ShopEditComponent {
  private Provider<ShopEditContract.View> provideShopEditViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ShopEditPresenter> shopEditPresenterProvider;

  private MembersInjector<ShopEditActivity> shopEditActivityMembersInjector;

  private DaggerShopEditComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter provider is created from the two providers assigned just before it and the
   * injector from the presenter provider, so this order is what keeps every dependency non-null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideShopEditViewProvider =
        ShopEditModle_ProvideShopEditViewFactory.create(builder.shopEditModle);
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Taken from the builder once; get() asks it for the ApiService on each call and throws
          // NullPointerException if none comes back.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.shopEditPresenterProvider =
        ShopEditPresenter_Factory.create(provideShopEditViewProvider, getApiServiceProvider);
    this.shopEditActivityMembersInjector =
        ShopEditActivity_MembersInjector.create(shopEditPresenterProvider);
  }

  @Override
  public void inject(ShopEditActivity activity) {
    shopEditActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShopEditModle shopEditModle;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * With no module set, the first check fires even when NetComponent is also missing, so only
     * one missing input is reported per attempt.
     */
    public ShopEditComponent build() {
      if (shopEditModle == null) {
        throw new IllegalStateException(ShopEditModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopEditComponent(this);
    }

    public Builder shopEditModle(ShopEditModle shopEditModle) {
      this.shopEditModle = Preconditions.checkNotNull(shopEditModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
