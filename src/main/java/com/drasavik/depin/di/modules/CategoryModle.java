/*
 * Dagger module that supplies the CategoryContract.View passed to its constructor, returning that
 * same instance on every request.
 */
package com.drasavik.depin.di.modules;

import com.drasavik.depin.presenter.CategoryContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CategoryModle {
    private final CategoryContract.View mView;

    public CategoryModle(CategoryContract.View mView) {
        this.mView = mView;
    }

    @Provides
    public CategoryContract.View provideCategoryView(){
        return mView;
    }
}
