/*
 * Dagger module that binds CardPersonalDetailContract.View to the single instance passed in,
 * returning that same object on every call.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.CardPersonalDetailContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CardPersonalDetailModle {
    private final CardPersonalDetailContract.View mView;

    public CardPersonalDetailModle(CardPersonalDetailContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public CardPersonalDetailContract.View provideCardPersonalDetailView(){
        return mView;
    }
}
