/*
 * Supplies three product-edit activities (the main, prop-data and photo screens) with a
 * ProductEditPresenter built from ProductEditModle's view and the ApiService of a NetComponent set
 * on the builder. initialize builds a single presenter provider and gives it to all three members
 * injectors, so the activities differ only in which inject overload is called. That provider is
 * not wrapped in any caching here, so each inject requests a presenter on its own. Both builder
 * inputs are required.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.ProductEditModle;
import com.drasavik.depin.di.modules.ProductEditModle_ProvideProductEditViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.ProductEditContract;
import com.drasavik.depin.presenter.ProductEditPresenter;
import com.drasavik.depin.presenter.ProductEditPresenter_Factory;
import com.drasavik.depin.ui.ProductEditMainActivity;
import com.drasavik.depin.ui.ProductEditMainActivity_MembersInjector;
import com.drasavik.depin.ui.ProductEditPhotoActivity;
import com.drasavik.depin.ui.ProductEditPhotoActivity_MembersInjector;
import com.drasavik.depin.ui.ProductEditPropDataActivity;
import com.drasavik.depin.ui.ProductEditPropDataActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProductEditComponent implements ProductEditComponent {
  private Provider<ProductEditContract.View> provideProductEditViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<ProductEditPresenter> productEditPresenterProvider;

  private MembersInjector<ProductEditMainActivity> productEditMainActivityMembersInjector;

  private MembersInjector<ProductEditPropDataActivity> productEditPropDataActivityMembersInjector;

  private MembersInjector<ProductEditPhotoActivity> productEditPhotoActivityMembersInjector;

  private DaggerProductEditComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideProductEditViewProvider =
        ProductEditModle_ProvideProductEditViewFactory.create(builder.productEditModle);

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // The NetComponent reference is fixed when initialize runs.
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            // Every get() calls getApiService anew, and null is refused with a
            // NullPointerException carrying this message.
            return Preconditions.checkNotNull(
                netComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must follow the view and ApiService assignments, since it takes their current values; all
    // three injectors below then depend on this one provider.
    this.productEditPresenterProvider =
        ProductEditPresenter_Factory.create(provideProductEditViewProvider, getApiServiceProvider);

    // The three injectors must be created after the presenter provider for the same reason, and
    // each keeps its own reference to it.
    this.productEditMainActivityMembersInjector =
        ProductEditMainActivity_MembersInjector.create(productEditPresenterProvider);

    this.productEditPropDataActivityMembersInjector =
        ProductEditPropDataActivity_MembersInjector.create(productEditPresenterProvider);

    this.productEditPhotoActivityMembersInjector =
        ProductEditPhotoActivity_MembersInjector.create(productEditPresenterProvider);
  }

  @Override
  public void inject(ProductEditMainActivity activity) {
    // Overload resolution picks the injector by the argument's declared type.
    productEditMainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductEditPropDataActivity activity) {
    productEditPropDataActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProductEditPhotoActivity activity) {
    productEditPhotoActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProductEditModle productEditModle;

    private NetComponent netComponent;

    private Builder() {}

    public ProductEditComponent build() {
      // The IllegalStateException names the missing module class; the NetComponent check follows.
      if (productEditModle == null) {
        throw new IllegalStateException(ProductEditModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductEditComponent(this);
    }

    public Builder productEditModle(ProductEditModle productEditModle) {
      this.productEditModle = Preconditions.checkNotNull(productEditModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
