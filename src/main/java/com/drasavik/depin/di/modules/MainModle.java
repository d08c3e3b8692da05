/*
 * Dagger module that provides the MainContract.View passed to its constructor, returning that same
 * instance on every request.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.MainContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModle {
    private final MainContract.View mView;

    public MainModle(MainContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public MainContract.View provideMainView(){
        return mView;
    }
}
