/*
 * Holds the ShopDetailContract.View given at construction and, as a Dagger module, returns that
 * same instance from provideProductDetailView.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ShopDetailContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopDetailModle {
    private final ShopDetailContract.View mView;

    public ShopDetailModle(ShopDetailContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ShopDetailContract.View provideProductDetailView() {
        return mView;
    }
}
