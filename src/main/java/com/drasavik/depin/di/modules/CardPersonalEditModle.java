/*
 * Dagger module that binds CardPersonalEditContract.View to the instance given at construction and
 * hands out that same object each time.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.CardPersonalEditContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CardPersonalEditModle {
    private final CardPersonalEditContract.View mView;

    public CardPersonalEditModle(CardPersonalEditContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public CardPersonalEditContract.View provideCardPersonalEditView(){
        return mView;
    }
}
