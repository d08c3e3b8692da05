/*
 * Dagger component in UserScope that depends on NetComponent and uses CardPersonalDetailModle to
 * fill the injected members of CardPersonalDetailActivity.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.CardPersonalDetailModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.CardPersonalDetailActivity;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class,modules = CardPersonalDetailModle.class)
public interface CardPersonalDetailComponent {
    void inject(CardPersonalDetailActivity cardPersonalDetailActivity);
}
