/*
 * Hands ProductImgSearchActivity a ProductImgSearchListPresenter whose dependencies are the view
 * from ProductImgSearchModle and the ApiService of a previously built NetComponent. A Builder
 * gathers the module and the NetComponent, and build stops with IllegalStateException if either is
 * absent. Otherwise, initialize chains the view and ApiService providers into the presenter
 * provider and then into the activity's members injector. No presenter is requested until inject
 * is called.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductImgSearchModle;
import com.drasavik.depin.di.modules.ProductImgSearchModle_ProvideProductImgSearchViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ProductImgSearchListContract;
import com.drasavik.depin.presenter.ProductImgSearchListPresenter;
import com.drasavik.depin.presenter.ProductImgSearchListPresenter_Factory;
import com.drasavik.depin.ui.ProductImgSearchActivity;
import com.drasavik.depin.ui.ProductImgSearchActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProductImgSearchComponent implements ProductImgSearchComponent {
  private Provider<ProductImgSearchListContract.View> provideProductImgSearchViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ProductImgSearchListPresenter> productImgSearchListPresenterProvider;

  private MembersInjector<ProductImgSearchActivity> productImgSearchActivityMembersInjector;

  private DaggerProductImgSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideProductImgSearchViewProvider =
        ProductImgSearchModle_ProvideProductImgSearchViewFactory.create(
            builder.productImgSearchModle);

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // A private copy of the builder's field, taken during initialize, so the builder is not
          // consulted again.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            // Delegates each time without storing the result; a null ApiService becomes a
            // NullPointerException here rather than a null dependency in the presenter.
            return Preconditions.checkNotNull(
                netComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Ordered after the two provider assignments because their values are passed now; swapping the
    // steps would give the factory nulls.
    this.productImgSearchListPresenterProvider =
        ProductImgSearchListPresenter_Factory.create(
            provideProductImgSearchViewProvider, getApiServiceProvider);

    this.productImgSearchActivityMembersInjector =
        ProductImgSearchActivity_MembersInjector.create(productImgSearchListPresenterProvider);
  }

  @Override
  public void inject(ProductImgSearchActivity activity) {
    // Each call asks the presenter provider again, so repeated injection requests another
    // presenter.
    productImgSearchActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProductImgSearchModle productImgSearchModle;

    private NetComponent netComponent;

    private Builder() {}

    public ProductImgSearchComponent build() {
      if (productImgSearchModle == null) {
        throw new IllegalStateException(
            ProductImgSearchModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductImgSearchComponent(this);
    }

    public Builder productImgSearchModle(ProductImgSearchModle productImgSearchModle) {
      // Null is refused at once, leaving build's null test to detect only a setter that was never
      // called.
      this.productImgSearchModle = Preconditions.checkNotNull(productImgSearchModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
