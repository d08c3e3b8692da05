/*
 * Wraps a list of BannerInfo images as one index-page item and reports its kind through the
 * TypeFactory overload for IndexBannerList.
 */
package com.drasavik.depin.bean;

import androidx.annotation.NonNull;

import com.drasavik.depin.type.TypeFactory;
import com.drasavik.flashview.modle.BannerInfo;

import java.util.ArrayList;

public class IndexBannerList implements BaseBean {
    public ArrayList<BannerInfo> images;
    /**
     * Starts false; this class never reads or changes it.
     */
    public boolean rePaint = false;
    public IndexBannerList(@NonNull ArrayList<BannerInfo> obj){
        images = obj;
    }
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
