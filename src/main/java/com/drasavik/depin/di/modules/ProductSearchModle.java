/*
 * Holds the search view given at construction and, as a Dagger module, returns that same instance
 * wherever ProductSearchContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductSearchContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductSearchModle {
    private final ProductSearchContract.View mView;

    public ProductSearchModle(ProductSearchContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ProductSearchContract.View provideSearchView() {
        return mView;
    }
}
