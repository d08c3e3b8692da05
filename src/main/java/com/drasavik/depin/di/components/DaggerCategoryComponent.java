/*
 * Lets UserFavorCategoryActivity and CategorySelectorActivity receive a CategoryPresenter through
 * Dagger. Builder gathers a CategoryModle and a NetComponent, and build() fails fast if either is
 * absent. initialize creates one chain of providers: the module's view provider and a
 * NetComponent-backed ApiService provider feed a single presenter provider, and both activities'
 * members injectors draw from it. Each inject overload runs the injector for its own activity
 * type.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.CategoryModle;
import com.drasavik.depin.di.modules.CategoryModle_ProvideCategoryViewFactory;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.presenter.CategoryContract;
import com.drasavik.depin.presenter.CategoryPresenter;
import com.drasavik.depin.presenter.CategoryPresenter_Factory;
import com.drasavik.depin.ui.CategorySelectorActivity;
import com.drasavik.depin.ui.CategorySelectorActivity_MembersInjector;
import com.drasavik.depin.ui.UserFavorCategoryActivity;
import com.drasavik.depin.ui.UserFavorCategoryActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCategoryComponent implements CategoryComponent {
  private Provider<CategoryContract.View> provideCategoryViewProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<CategoryPresenter> categoryPresenterProvider;

  private MembersInjector<UserFavorCategoryActivity> userFavorCategoryActivityMembersInjector;

  private MembersInjector<CategorySelectorActivity> categorySelectorActivityMembersInjector;

  private DaggerCategoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create call captures the providers already assigned, so this order is required. The view
   * and ApiService providers come first, then the presenter provider, and the two members
   * injectors last.
   */
  private void initialize(final Builder builder) {
    this.provideCategoryViewProvider =
        CategoryModle_ProvideCategoryViewFactory.create(builder.categoryModle);
    // The anonymous factory keeps the builder's NetComponent and asks it for ApiService each time
    // get() runs; a null result raises NullPointerException there rather than during build().
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final NetComponent netComponent = builder.netComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                netComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // This one provider is handed to both members injectors below, so both activities get
    // presenters assembled from the same view provider and ApiService provider.
    this.categoryPresenterProvider =
        CategoryPresenter_Factory.create(provideCategoryViewProvider, getApiServiceProvider);
    this.userFavorCategoryActivityMembersInjector =
        UserFavorCategoryActivity_MembersInjector.create(categoryPresenterProvider);
    this.categorySelectorActivityMembersInjector =
        CategorySelectorActivity_MembersInjector.create(categoryPresenterProvider);
  }

  @Override
  public void inject(UserFavorCategoryActivity userFavorCategoryActivity) {
    userFavorCategoryActivityMembersInjector.injectMembers(userFavorCategoryActivity);
  }

  @Override
  public void inject(CategorySelectorActivity categorySelectorActivity) {
    categorySelectorActivityMembersInjector.injectMembers(categorySelectorActivity);
  }

  public static final class Builder {
    private CategoryModle categoryModle;

    private NetComponent netComponent;

    private Builder() {}

    public CategoryComponent build() {
      // categoryModle is validated before netComponent, so when both are unset the exception names
      // CategoryModle.
      if (categoryModle == null) {
        throw new IllegalStateException(CategoryModle.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCategoryComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException; calling it again replaces the stored
     * module.
     */
    public Builder categoryModle(CategoryModle categoryModle) {
      this.categoryModle = Preconditions.checkNotNull(categoryModle);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
