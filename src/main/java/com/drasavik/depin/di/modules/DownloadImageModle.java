/*
 * Dagger module that binds DownloadImageContract.View to the single instance supplied at
 * construction and returns that same object every time.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.DownloadImageContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DownloadImageModle {
    private final DownloadImageContract.View mView;

    public DownloadImageModle(DownloadImageContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public DownloadImageContract.View provideDownloadImageView(){
        return mView;
    }
}
