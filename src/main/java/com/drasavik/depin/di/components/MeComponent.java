/*
 * Declares a UserScope component injecting MeFrament, combining MeModle bindings with what
 * NetComponent exposes; a NetComponent instance is required to build it.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.MeModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.frament.MeFrament;

import dagger.Component;

@UserScope
@Component(
  modules = MeModle.class,
  dependencies = NetComponent.class
)
public interface MeComponent {
  void inject(MeFrament frament);
}
