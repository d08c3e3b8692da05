/*
 * Defines the circle screen contract: the presenter loads a page of the friend show list and calls
 * toggleMonmentFollow and toggleMonmentFavor, and the view receives a Page or an Integer-valued
 * ResonseMsg for each.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.Map;

public class CircleContract {

    public interface View {
        void updateListUI(Page<CircleBean> response);
        void updateToggleFollowUI(ResonseMsg<Integer> response);
        void updateToggleFavorUI(ResonseMsg<Integer> response);
    }

    interface Presenter {
        void getFriendShowList(int page, Map<String, Object> params);
        void toggleMonmentFollow(Map<String, Object> body);
        void toggleMonmentFavor(Map<String, Object> body);
    }
}
