/*
 * Holds the shop-list view given at construction and, as a Dagger module, returns that same
 * instance wherever ShopListContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ShopListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopListModle {
    private final ShopListContract.View mView;

    public ShopListModle(ShopListContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ShopListContract.View provideShopListView() {
        return mView;
    }
}
