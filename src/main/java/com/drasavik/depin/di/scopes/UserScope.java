/*
 * Dagger scope marker: a binding annotated with it is created once per component that carries the
 * same scope.
 */
package com.drasavik.depin.di.scopes;

import javax.inject.Scope;

@Scope
public @interface UserScope {
}
