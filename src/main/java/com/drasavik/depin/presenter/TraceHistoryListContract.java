/*
 * Declares the trace-history screen's two requests, a paged history list and the detail of one
 * product looked up by id, with one view callback for each result. The presenter interface is
 * package-private, while the view interface is public.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.Map;

public class TraceHistoryListContract {

    interface Presenter{
        void getMyTraceHistory(int page, Map<String, Object> params);

        void getProductDetail(String productId);
    }

    public interface View{
        void updateTraceHistoryListUI(Page<DbTraceHistoryBean> page);

        void updateProductDetailUI(ResonseMsg<ProductBean> responseMsg);
    }

}
