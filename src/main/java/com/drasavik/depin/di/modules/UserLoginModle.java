/*
 * Dagger module wrapping one UserLoginContract.View, fixed at construction, which
 * provideUserLoginView returns unchanged on every call.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.UserLoginContract;

import dagger.Provides;

@dagger.Module
public class UserLoginModle {

    private final UserLoginContract.View mView;

    public UserLoginModle(UserLoginContract.View view) {
        mView = view;
    }

    @Provides
    public UserLoginContract.View provideUserLoginView(){
        return mView;
    }

}
