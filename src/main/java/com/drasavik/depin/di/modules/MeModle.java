/*
 * Dagger module that binds MeContract.View to the instance given at construction and returns that
 * same object each time.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.MeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MeModle {
    private final MeContract.View mView;

    public MeModle(MeContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public MeContract.View provideMeView(){
        return mView;
    }
}
