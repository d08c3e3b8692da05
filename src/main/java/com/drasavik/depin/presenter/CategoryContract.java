/*
 * Pairs the category tree callback of the view with the presenter request that fetches trees by
 * level.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.CategoryTreeBean;

import java.util.List;

public class CategoryContract {

    public interface View {
        void updateCategorysUI(List<CategoryTreeBean> trees);
    }

    interface Presenter {
        void getCategorys(int level);
    }
}
