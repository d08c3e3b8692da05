/*
 * Dagger module that hands out the AdContract.View supplied at construction, returning that same
 * instance on every request.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.AdContract;

import dagger.Module;
import dagger.Provides;

@Module
public class AdModle {
    private final AdContract.View mView;

    /**
     * The view is fixed here for the module's lifetime.
     */
    public AdModle(AdContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public AdContract.View provideAdView(){
        return mView;
    }
}
