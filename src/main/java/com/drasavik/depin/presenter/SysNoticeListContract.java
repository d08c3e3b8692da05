/*
 * Pairs the presenter call that requests one page of system notices with the view callback that
 * receives that page.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.SysNoticeBean;

import java.util.Map;

public class SysNoticeListContract {

    interface Presenter{
        void getNotices(int page, Map<String, Object> map);
    }

    public interface View{
        void updateNoticeListUI(Page<SysNoticeBean> page);
    }

}
