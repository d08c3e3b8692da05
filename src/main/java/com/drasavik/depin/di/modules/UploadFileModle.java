/*
 * Dagger module that holds the UploadFileContract.View passed to its constructor and returns that
 * same instance every time the view is requested.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.UploadFileContract;

import dagger.Provides;

@dagger.Module
public class UploadFileModle {

    private final UploadFileContract.View mView;

    public UploadFileModle(UploadFileContract.View view) {
        mView = view;
    }

    @Provides
    public UploadFileContract.View provideUploadFileView(){
        return mView;
    }

}
