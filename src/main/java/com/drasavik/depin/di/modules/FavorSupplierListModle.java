/*
 * Dagger module that binds FavorSupplierListContract.View to the instance given at construction,
 * returning that same object each time it is asked.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.FavorSupplierListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FavorSupplierListModle {
    private final FavorSupplierListContract.View mView;

    public FavorSupplierListModle(FavorSupplierListContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public FavorSupplierListContract.View provideFavorSupplierListView(){
        return mView;
    }
}
