/*
 * Holds the product-list view given at construction and, as a Dagger module, returns that same
 * instance wherever ProductListContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductModle {
    private final ProductListContract.View mView;

    public ProductModle(ProductListContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ProductListContract.View provideProductListView() {
        return mView;
    }
}
