/*
 * Holds the product-detail view passed to its constructor and, as a Dagger module, returns that
 * same instance wherever ProductDetailContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductDetailContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductDetailModle {
    private final ProductDetailContract.View mView;

    public ProductDetailModle(ProductDetailContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ProductDetailContract.View provideProductDetailView() {
        return mView;
    }
}
