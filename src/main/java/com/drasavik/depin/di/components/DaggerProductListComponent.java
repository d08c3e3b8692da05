/*
 * Assembles the product list screens' object graph: the Builder collects a ProductModle and a
 * NetComponent, and initialize chains them into a presenter provider fed by the module's view and
 * the NetComponent's ApiService. ProductListActivity and ProductManageListActivity each get their
 * own members injector, and both injectors draw on that same presenter provider. Both builder
 * inputs must be set before build, and inject must be called on an activity before its injected
 * fields are used.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductModle;
import com.drasavik.depin.di.modules.ProductModle_ProvideProductListViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ProductListContract;
import com.drasavik.depin.presenter.ProductListPresenter;
import com.drasavik.depin.presenter.ProductListPresenter_Factory;
import com.drasavik.depin.ui.ProductListActivity;
import com.drasavik.depin.ui.ProductListActivity_MembersInjector;
import com.drasavik.depin.ui.ProductManageListActivity;
import com.drasavik.depin.ui.ProductManageListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProductListComponent implements ProductListComponent {
  private Provider<ProductListContract.View> provideProductListViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ProductListPresenter> productListPresenterProvider;

  private MembersInjector<ProductListActivity> productListActivityMembersInjector;

  private MembersInjector<ProductManageListActivity> productManageListActivityMembersInjector;

  private DaggerProductListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is required: each create call reads fields set on the lines above, so moving
   * the presenter or injector lines earlier would hand them null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideProductListViewProvider =
        ProductModle_ProvideProductListViewFactory.create(builder.productModle);
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Captured once from the builder; get() queries it on every call with no caching here,
          // and a null ApiService becomes a NullPointerException with the message below.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.productListPresenterProvider =
        ProductListPresenter_Factory.create(
            provideProductListViewProvider, getApiServiceProvider);
    this.productListActivityMembersInjector =
        ProductListActivity_MembersInjector.create(productListPresenterProvider);
    this.productManageListActivityMembersInjector =
        ProductManageListActivity_MembersInjector.create(productListPresenterProvider);
  }

  @Override
  public void inject(ProductListActivity activity) {
    productListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductManageListActivity activity) {
    productManageListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProductModle productModle;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Checks run module first, so a builder missing both inputs reports ProductModle; since the
     * setters reject null, these checks only catch inputs that were never set.
     */
    public ProductListComponent build() {
      if (productModle == null) {
        throw new IllegalStateException(ProductModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductListComponent(this);
    }

    /**
     * Fails fast with a NullPointerException on null rather than deferring the error to build.
     */
    public Builder productModle(ProductModle productModle) {
      this.productModle = Preconditions.checkNotNull(productModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
