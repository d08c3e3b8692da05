/*
 * Dagger module holding a single VcardContract.View from its constructor and providing that exact
 * instance on request.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.VcardContract;

import dagger.Provides;

@dagger.Module
public class VcardModle {

    private final VcardContract.View mView;

    public VcardModle(VcardContract.View view) {
        mView = view;
    }

    @Provides
    public VcardContract.View provideVcardView(){
        return mView;
    }

}
