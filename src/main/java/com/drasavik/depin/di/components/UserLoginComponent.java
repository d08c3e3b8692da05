/*
 * Dagger component serving four account screens (login, register, private key and reset key), each
 * drawing on UserLoginModle and the NetComponent dependency.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.UserLoginModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.UserInfoPrivateKeyActivity;
import com.drasavik.depin.ui.UserInfoResetKeyActivity;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.ui.UserRegisterActivity;

import dagger.Component;

/**
 * Because of UserScope, one component instance gives all four screens the same scoped objects,
 * while separately built instances do not share them.
 */
@UserScope
@Component(dependencies = NetComponent.class, modules = UserLoginModle.class)
public interface UserLoginComponent {

    void inject(UserInfoPrivateKeyActivity userInfoPrivateKeyActivity);

    void inject(UserInfoResetKeyActivity userInfoResetKeyActivity);

    void inject(UserLoginActivity userLoginActivity);

    void inject(UserRegisterActivity userRegisterActivity);
}
