/*
 * Category detail presenter whose getData override has an empty body.
 */
package com.drasavik.depin.widget.category.presenter;

public class CategoryDetailPresenter extends CategoryBasePresenter {
    @Override
    protected void getData() {

    }

}
