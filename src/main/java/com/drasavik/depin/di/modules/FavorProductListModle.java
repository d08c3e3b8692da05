/*
 * Dagger module that supplies the FavorProductListContract.View passed to its constructor and
 * returns that same instance on every request.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.FavorProductListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FavorProductListModle {
    private final FavorProductListContract.View mView;

    public FavorProductListModle(FavorProductListContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public FavorProductListContract.View provideFavorProductListView(){
        return mView;
    }
}
