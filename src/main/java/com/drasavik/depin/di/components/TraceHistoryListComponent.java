/*
 * Dagger component that injects the trace history fragment from TraceHistoryListModle bindings
 * plus those exposed by NetComponent.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.TraceHistoryListModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.favorframent.TraceHistoryFrament;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class, modules = TraceHistoryListModle.class)
public interface TraceHistoryListComponent {
    void inject(TraceHistoryFrament fragment);
}
