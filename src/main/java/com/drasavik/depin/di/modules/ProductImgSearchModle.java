/*
 * Holds the image-search list view given at construction and, as a Dagger module, returns that
 * same instance wherever ProductImgSearchListContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductImgSearchListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductImgSearchModle {
    private final ProductImgSearchListContract.View mView;

    public ProductImgSearchModle(ProductImgSearchListContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ProductImgSearchListContract.View provideProductImgSearchView() {
        return mView;
    }
}
