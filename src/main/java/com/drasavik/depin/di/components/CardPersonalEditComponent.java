/*
 * Dagger component in UserScope that depends on NetComponent and uses CardPersonalEditModle to
 * fill the injected members of CardPersonalEditActivity.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.CardPersonalEditModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.CardPersonalEditActivity;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class,modules = CardPersonalEditModle.class)
public interface CardPersonalEditComponent {
    void inject(CardPersonalEditActivity cardPersonalEditActivity);
}
