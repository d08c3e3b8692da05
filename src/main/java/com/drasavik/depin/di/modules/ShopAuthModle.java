/*
 * Holds the ShopAuthContract.View given at construction and, as a Dagger module, returns that same
 * instance from provideShopQrCodeBindView.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.ShopAuthContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopAuthModle {
    private final ShopAuthContract.View mView;

    public ShopAuthModle(ShopAuthContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public ShopAuthContract.View provideShopQrCodeBindView() {
        return mView;
    }
}
