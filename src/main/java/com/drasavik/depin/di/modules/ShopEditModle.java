/*
 * Holds the shop-edit view given at construction and, as a Dagger module, returns that same
 * instance wherever ShopEditContract.View is injected.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ShopEditContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopEditModle {
    private final ShopEditContract.View mView;

    public ShopEditModle(ShopEditContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ShopEditContract.View provideShopEditView() {
        return mView;
    }
}
