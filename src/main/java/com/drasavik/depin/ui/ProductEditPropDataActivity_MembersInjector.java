/*
 * Supplies the presenter dependency to the property-data activity. The factory or constructor
 * captures a provider, and injectMembers or the static injectPresenter assigns the provider's
 * value to the activity's presenter field. The activity's init reaches this class through the
 * component's inject call.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductEditPropDataActivity_MembersInjector implements MembersInjector<ProductEditPropDataActivity> {
  private final Provider<ProductEditPresenter> presenterProvider;

  public ProductEditPropDataActivity_MembersInjector(
      Provider<ProductEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductEditPropDataActivity> create(
      Provider<ProductEditPresenter> presenterProvider) {
    return new ProductEditPropDataActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductEditPropDataActivity instance) {
    // A null activity is rejected before anything is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A presenter is taken from the provider on each injection; whether it is a new instance
    // depends on the provider.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ProductEditPropDataActivity instance,
      Provider<ProductEditPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
