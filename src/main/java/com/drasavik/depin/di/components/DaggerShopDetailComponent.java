/*
 * Connects the shop detail screens to a ShopDetailPresenter: the Builder supplies a
 * ShopDetailModle and a NetComponent, initialize creates the module's view provider and an
 * ApiService provider backed by the NetComponent, and both feed the presenter provider.
 * ShopIndexActivity, ShopMainActivity and ShopDetailActivity each have a members injector, all
 * three built on that one presenter provider, so a change in how the presenter is built reaches
 * every one of them. Callers go through builder(), set both inputs, call build, then inject each
 * activity.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ShopDetailModle;
import com.drasavik.depin.di.modules.ShopDetailModle_ProvideProductDetailViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ShopDetailContract;
import com.drasavik.depin.presenter.ShopDetailPresenter;
import com.drasavik.depin.presenter.ShopDetailPresenter_Factory;
import com.drasavik.depin.ui.ShopDetailActivity;
import com.drasavik.depin.ui.ShopDetailActivity_MembersInjector;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopIndexActivity_MembersInjector;
import com.drasavik.depin.ui.ShopMainActivity;
import com.drasavik.depin.ui.ShopMainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerShopDetailComponent implements ShopDetailComponent {
  private Provider<ShopDetailContract.View> provideProductDetailViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ShopDetailPresenter> shopDetailPresenterProvider;

  private MembersInjector<ShopIndexActivity> shopIndexActivityMembersInjector;

  private MembersInjector<ShopMainActivity> shopMainActivityMembersInjector;

  private MembersInjector<ShopDetailActivity> shopDetailActivityMembersInjector;

  /**
   * Private so the component only comes from the Builder, whose build has already verified both
   * inputs.
   */
  private DaggerShopDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once per component; the presenter factory is given the view and API providers assigned
   * just above, and the three injectors need the presenter provider, so the steps cannot be
   * reordered.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideProductDetailViewProvider =
        ShopDetailModle_ProvideProductDetailViewFactory.create(builder.shopDetailModle);
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Fixed at initialize time; get() defers to getApiService on each call, keeping no
          // instance, and a null answer is turned into a NullPointerException.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.shopDetailPresenterProvider =
        ShopDetailPresenter_Factory.create(
            provideProductDetailViewProvider, getApiServiceProvider);
    this.shopIndexActivityMembersInjector =
        ShopIndexActivity_MembersInjector.create(shopDetailPresenterProvider);
    this.shopMainActivityMembersInjector =
        ShopMainActivity_MembersInjector.create(shopDetailPresenterProvider);
    this.shopDetailActivityMembersInjector =
        ShopDetailActivity_MembersInjector.create(shopDetailPresenterProvider);
  }

  @Override
  public void inject(ShopIndexActivity activity) {
    shopIndexActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopMainActivity activity) {
    shopMainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopDetailActivity activity) {
    shopDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ShopDetailModle shopDetailModle;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Both inputs are checked before construction, module first, so a component is never created
     * with a missing dependency that would otherwise fail later at injection.
     */
    public ShopDetailComponent build() {
      if (shopDetailModle == null) {
        throw new IllegalStateException(ShopDetailModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShopDetailComponent(this);
    }

    public Builder shopDetailModle(ShopDetailModle shopDetailModle) {
      this.shopDetailModle = Preconditions.checkNotNull(shopDetailModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
