/*
 * Dagger module that keeps the UserInfoContract.View given at construction and hands back that
 * same object whenever the view is provided.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.UserInfoContract;

import dagger.Provides;

@dagger.Module
public class UserInfoModle {

    private final UserInfoContract.View mView;

    public UserInfoModle(UserInfoContract.View view) {
        mView = view;
    }

    @Provides
    public UserInfoContract.View provideUserInfoView(){
        return mView;
    }

}
