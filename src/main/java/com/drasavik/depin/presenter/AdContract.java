/*
 * Pairs the ad-fetching presenter interface with the view callback that receives the ad list.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.AdvertisementList;

public class AdContract {
    interface Presenter {
        void getAds();
    }


    public interface View {
        void updateAdUI(AdvertisementList photos);
    }
}
