/*
 * Dagger component in UserScope, built over NetComponent with CategoryModle. Its two inject
 * methods fill UserFavorCategoryActivity and CategorySelectorActivity from the same set of
 * bindings.
 */
package com.drasavik.depin.di.components;

import com.drasavik.depin.di.modules.CategoryModle;
import com.drasavik.depin.di.scopes.UserScope;
import com.drasavik.depin.ui.CategorySelectorActivity;
import com.drasavik.depin.ui.UserFavorCategoryActivity;

import dagger.Component;

@UserScope
@Component(dependencies = NetComponent.class,modules = CategoryModle.class)
public interface CategoryComponent {
    void inject(UserFavorCategoryActivity userFavorCategoryActivity);
    void inject(CategorySelectorActivity categorySelectorActivity);
}
