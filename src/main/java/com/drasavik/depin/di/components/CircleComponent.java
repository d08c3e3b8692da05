/*
 * Dagger component in UserScope, built over NetComponent with CircleModle, that injects five
 * circle frames and ShopIndexCircleFrame from one shared set of bindings.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.CircleModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.circleframe.CircleFollowFrame;
import com.drasavik.depin.ui.circleframe.CircleHotFrame;
import com.drasavik.depin.ui.circleframe.CircleIndexFrame;
import com.drasavik.depin.ui.circleframe.CircleNewestFrame;
import com.drasavik.depin.ui.circleframe.CircleSeekFrame;
import com.drasavik.depin.ui.shopframent.ShopIndexCircleFrame;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class,modules = CircleModle.class)
public interface CircleComponent {
    /**
     * The overload is chosen by the argument's static type at compile time, so a subclass passed
     * as one of these types gets only that type's members filled.
     */
    void inject(CircleIndexFrame circleIndexFrame);
    void inject(CircleFollowFrame circleFollowFrame);

    void inject(CircleHotFrame circleHotFrame);

    void inject(CircleSeekFrame circleSeekFrame);

    void inject(CircleNewestFrame circleNewestFrame);

    void inject(ShopIndexCircleFrame shopIndexCircleFrame);
}
