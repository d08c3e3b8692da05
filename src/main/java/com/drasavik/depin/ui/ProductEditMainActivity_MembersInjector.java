/*
 * Fills ProductEditMainActivity's presenter field from a Provider. injectMembers rejects a null
 * activity, then asks the provider for a presenter on each call and writes it into the field. The
 * static injectPresenter does the same without the null check.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductEditMainActivity_MembersInjector implements MembersInjector<ProductEditMainActivity> {
  private final Provider<ProductEditPresenter> presenterProvider;

  public ProductEditMainActivity_MembersInjector(Provider<ProductEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductEditMainActivity> create(
      Provider<ProductEditPresenter> presenterProvider) {
    return new ProductEditMainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductEditMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ProductEditMainActivity instance,
      Provider<ProductEditPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
