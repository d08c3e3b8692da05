/*
 * Dagger component that injects the vcard fragment from VcardModle bindings plus what NetComponent
 * exposes.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.VcardModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.frament.VcardFrament;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class, modules = VcardModle.class)
public interface VcardCompoment {

    void inject(VcardFrament vcardFrament);
}
