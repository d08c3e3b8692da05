/*
 * Dagger module that provides the CircleContract.View given at construction, returning that same
 * instance on each call.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.CircleContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CircleModle {
    private final CircleContract.View mView;

    public CircleModle(CircleContract.View mView) {
        this.mView = mView;
    }

    /**
     * The method is named provideMeView, but it binds CircleContract.View.
     */
    @Provides
    public CircleContract.View provideMeView(){
        return mView;
    }
}
