/*
 * Builds the dependency graph behind product search: the Builder takes a ProductSearchModle and a
 * NetComponent, and initialize turns them into a view provider and an ApiService provider that
 * together feed one ProductSearchPresenter provider. Two activities and two fragment classes each
 * get a members injector built on that shared presenter provider, and the four inject overloads
 * route a target to its injector. The component can only be created through builder().build()
 * after both inputs are supplied.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductSearchModle;
import com.drasavik.depin.di.modules.ProductSearchModle_ProvideSearchViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ProductSearchContract;
import com.drasavik.depin.presenter.ProductSearchPresenter;
import com.drasavik.depin.presenter.ProductSearchPresenter_Factory;
import com.drasavik.depin.ui.ProductSearchActivity;
import com.drasavik.depin.ui.ProductSearchActivity_MembersInjector;
import com.drasavik.depin.ui.ShopProductSearchActivity;
import com.drasavik.depin.ui.ShopProductSearchActivity_MembersInjector;
import com.drasavik.depin.ui.shopframent.ShopIndexFrament;
import com.drasavik.depin.ui.shopframent.ShopIndexFrament_MembersInjector;
import com.drasavik.depin.ui.shopframent.ShopIndexProductFrament;
import com.drasavik.depin.ui.shopframent.ShopIndexProductFrament_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProductSearchComponent implements ProductSearchComponent {
  private Provider<ProductSearchContract.View> provideSearchViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ProductSearchPresenter> productSearchPresenterProvider;

  private MembersInjector<ProductSearchActivity> productSearchActivityMembersInjector;

  private MembersInjector<ShopProductSearchActivity> shopProductSearchActivityMembersInjector;

  private MembersInjector<ShopIndexFrament> shopIndexFramentMembersInjector;

  private MembersInjector<ShopIndexProductFrament> shopIndexProductFramentMembersInjector;

  private DaggerProductSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order; each create call captures the current field value,
   * so the view and API providers must exist before the presenter provider, and the presenter
   * provider before the four injectors.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSearchViewProvider =
        ProductSearchModle_ProvideSearchViewFactory.create(builder.productSearchModle);
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Holds the NetComponent as it stood when initialize ran, so later changes to the
          // builder do not reach this component; each get() forwards to getApiService and rejects
          // a null result.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This one presenter provider is handed to all four injectors below, so changing how the
    // presenter is built here affects every injection target of this component.
    this.productSearchPresenterProvider =
        ProductSearchPresenter_Factory.create(provideSearchViewProvider, getApiServiceProvider);
    this.productSearchActivityMembersInjector =
        ProductSearchActivity_MembersInjector.create(productSearchPresenterProvider);
    this.shopProductSearchActivityMembersInjector =
        ShopProductSearchActivity_MembersInjector.create(productSearchPresenterProvider);
    this.shopIndexFramentMembersInjector =
        ShopIndexFrament_MembersInjector.create(productSearchPresenterProvider);
    this.shopIndexProductFramentMembersInjector =
        ShopIndexProductFrament_MembersInjector.create(productSearchPresenterProvider);
  }

  @Override
  public void inject(ProductSearchActivity activity) {
    productSearchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopProductSearchActivity activity) {
    shopProductSearchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ShopIndexFrament frament) {
    shopIndexFramentMembersInjector.injectMembers(frament);
  }

  @Override
  public void inject(ShopIndexProductFrament frament) {
    shopIndexProductFramentMembersInjector.injectMembers(frament);
  }

  public static final class Builder {
    private ProductSearchModle productSearchModle;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Rejects an incomplete builder with an IllegalStateException naming the missing type;
     * ProductSearchModle is checked first, so it is the one reported when neither was set.
     */
    public ProductSearchComponent build() {
      if (productSearchModle == null) {
        throw new IllegalStateException(
            ProductSearchModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductSearchComponent(this);
    }

    /**
     * Null is refused here with a NullPointerException, so build's null checks catch only a setter
     * that was never called.
     */
    public Builder productSearchModle(ProductSearchModle productSearchModle) {
      this.productSearchModle = Preconditions.checkNotNull(productSearchModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
