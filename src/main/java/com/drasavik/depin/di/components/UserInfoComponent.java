/*
 * Dagger component that injects the user info screen and its nickname screen from UserInfoModle
 * bindings and NetComponent.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.UserInfoModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.UserInfoActivity;
import com.drasavik.depin.ui.UserInfoNicknameActivity;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class, modules = UserInfoModle.class)
public interface UserInfoComponent {

    /**
     * Both screens injected through one component instance share any UserScope binding it creates.
     */
    void inject(UserInfoActivity userInfoActivity);

    void inject(UserInfoNicknameActivity userInfoNicknameActivity);
}
