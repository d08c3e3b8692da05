/*
 * Pairs two Presenter requests, for supplier data and favor statistics, with View callbacks that
 * each receive a ResonseMsg wrapper.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.Map;

public class MeContract {

    interface Presenter {
         void getSupplier();

        abstract void getMyFavorStatistics();
    }

    public interface View {
        void updateSupplierUI(ResonseMsg<DbSupplierBean> msg);

        void updateMyFavorStatisticsUI(ResonseMsg<Map<String, Integer>> msg);
    }
}
