/*
 * Fills the presenter field of ProductEditPhotoActivity from a Provider, either through an
 * injector made by create() or through the static injectPresenter.
 */
package com.drasavik.depin.ui;

import com.drasavik.depin.presenter.ProductEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductEditPhotoActivity_MembersInjector implements MembersInjector<ProductEditPhotoActivity> {
    private final Provider<ProductEditPresenter> presenterProvider;

    public ProductEditPhotoActivity_MembersInjector(Provider<ProductEditPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ProductEditPhotoActivity> create(Provider<ProductEditPresenter> presenterProvider) {
        return new ProductEditPhotoActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ProductEditPhotoActivity instance) {
        // A null instance is rejected with a NullPointerException; the static injectPresenter has
        // no such check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection calls get(), so whether the presenter is new or shared depends on the
            // provider.
            instance.presenter = presenterProvider.get();
        }
    }

    public static void injectPresenter(ProductEditPhotoActivity instance, Provider<ProductEditPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
