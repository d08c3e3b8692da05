/*
 * Holds the product-edit view passed to its constructor and, as a Dagger module, returns that same
 * instance wherever ProductEditContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ProductEditContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductEditModle {
    private final ProductEditContract.View mView;

    public ProductEditModle(ProductEditContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ProductEditContract.View provideProductEditView() {
        return mView;
    }
}
