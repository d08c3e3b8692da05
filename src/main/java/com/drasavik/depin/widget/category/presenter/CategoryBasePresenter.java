/*
 * Keeps one view callback between add and remove; it is null before add and after remove.
 */
package com.drasavik.depin.widget.category.presenter;

public abstract class CategoryBasePresenter {

    protected ViewCallBack mViewCallBack;

    public void add(ViewCallBack presenterCallBack) {
        mViewCallBack=presenterCallBack;
    }

    public void remove() {
        mViewCallBack = null;
    }

    protected abstract void getData();


}
