/*
 * Provides the shop authorization screens with a ShopAuthPresenter: the Builder gathers a
 * ShopAuthModle and a NetComponent, initialize derives a view provider from the module and an
 * ApiService provider from the NetComponent, and the presenter provider is created from both.
 * ShopQrCodeBindActivity and ShopAuthActivity both receive members from injectors backed by that
 * single presenter provider. Both inputs are mandatory at build time.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ShopAuthModle;
import com.drasavik.depin.di.modules.ShopAuthModle_ProvideShopQrCodeBindViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ShopAuthContract;
import com.drasavik.depin.presenter.ShopAuthPresenter;
import com.drasavik.depin.presenter.ShopAuthPresenter_Factory;
import com.drasavik.depin.ui.ShopAuthActivity;
import com.drasavik.depin.ui.ShopAuthActivity_MembersInjector;
import com.drasavik.depin.ui.ShopQrCodeBindActivity;
import com.drasavik.depin.ui.ShopQrCodeBindActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShopAuthComponent implements ShopAuthComponent {
  private Provider<ShopAuthContract.View> provideShopQrCodeBindViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ShopAuthPresenter> shopAuthPresenterProvider;

  private MembersInjector<ShopQrCodeBindActivity> shopQrCodeBindActivityMembersInjector;

  private MembersInjector<ShopAuthActivity> shopAuthActivityMembersInjector;

  private DaggerShopAuthComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter provider takes the view provider and API provider as they are at its creation,
   * so these assignments must keep this top-down order or the presenter would be wired to null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideShopQrCodeBindViewProvider =
        ShopAuthModle_ProvideShopQrCodeBindViewFactory.create(builder.shopAuthModle);
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Copied from the builder when the component is built; every get() calls getApiService
          // again and throws NullPointerException if it returns null.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.shopAuthPresenterProvider =
        ShopAuthPresenter_Factory.create(provideShopQrCodeBindViewProvider, getApiServiceProvider);
    this.shopQrCodeBindActivityMembersInjector =
        ShopQrCodeBindActivity_MembersInjector.create(shopAuthPresenterProvider);
    this.shopAuthActivityMembersInjector =
        ShopAuthActivity_MembersInjector.create(shopAuthPresenterProvider);
  }

  @Override
  public void inject(ShopQrCodeBindActivity activity) {
    shopQrCodeBindActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopAuthActivity activity) {
    shopAuthActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShopAuthModle shopAuthModle;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Example: builder().netComponent(nc).build() throws IllegalStateException reporting that
     * ShopAuthModle must be set, because shopAuthModle is still null.
     */
    public ShopAuthComponent build() {
      if (shopAuthModle == null) {
        throw new IllegalStateException(ShopAuthModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopAuthComponent(this);
    }

    /**
     * Null is rejected immediately, and each setter returns this so calls can be chained before
     * build.
     */
    public Builder shopAuthModle(ShopAuthModle shopAuthModle) {
      this.shopAuthModle = Preconditions.checkNotNull(shopAuthModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
