/*
 * Wires ProductDetailActivity to a ProductDetailPresenter made from the view ProductDetailModle
 * provides and the ApiService of a NetComponent set on the builder. The Builder must be given both
 * before build. initialize creates the view and ApiService providers, feeds them to the presenter
 * factory, and passes that to the activity's members injector. The component keeps providers only,
 * so a presenter is requested only when inject runs.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductDetailModle;
import com.drasavik.depin.di.modules.ProductDetailModle_ProvideProductDetailViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ProductDetailContract;
import com.drasavik.depin.presenter.ProductDetailPresenter;
import com.drasavik.depin.presenter.ProductDetailPresenter_Factory;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ProductDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProductDetailComponent implements ProductDetailComponent {
  private Provider<ProductDetailContract.View> provideProductDetailViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ProductDetailPresenter> productDetailPresenterProvider;

  private MembersInjector<ProductDetailActivity> productDetailActivityMembersInjector;

  private DaggerProductDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideProductDetailViewProvider =
        ProductDetailModle_ProvideProductDetailViewFactory.create(builder.productDetailModle);

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Captured from the builder during initialize; the anonymous provider does not refer
          // back to the builder afterwards.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            // Forwards each request to NetComponent.getApiService with no caching of its own; a
            // null return raises NullPointerException with the message shown.
            return Preconditions.checkNotNull(
                netComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must stay after both provider fields are set, because their references are read here; moved
    // earlier, it would receive nulls.
    this.productDetailPresenterProvider =
        ProductDetailPresenter_Factory.create(
            provideProductDetailViewProvider, getApiServiceProvider);

    this.productDetailActivityMembersInjector =
        ProductDetailActivity_MembersInjector.create(productDetailPresenterProvider);
  }

  @Override
  public void inject(ProductDetailActivity activity) {
    // Each call asks the presenter provider again, so injecting the same activity instance twice
    // requests a presenter twice.
    productDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProductDetailModle productDetailModle;

    private NetComponent netComponent;

    private Builder() {}

    public ProductDetailComponent build() {
      if (productDetailModle == null) {
        throw new IllegalStateException(
            ProductDetailModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductDetailComponent(this);
    }

    public Builder productDetailModle(ProductDetailModle productDetailModle) {
      this.productDetailModle = Preconditions.checkNotNull(productDetailModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
