/*
 * Dagger component in UserScope that injects AdFrament using AdModle's bindings plus the
 * ApiService exposed by NetComponent.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.AdModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.frament.AdFrament;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class,modules = AdModle.class)
public interface AdComponent {
    void inject(AdFrament adFrament);
}
