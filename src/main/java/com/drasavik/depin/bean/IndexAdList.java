/*
 * Wraps a list of BannerBean as one index-page item, keeping the caller's list reference without
 * copying it, and reports its kind by passing this to the TypeFactory.
 */
package com.drasavik.depin.bean;

import androidx.annotation.NonNull;

import com.drasavik.depin.type.TypeFactory;

import java.util.List;

public class IndexAdList implements BaseBean {
    public List<BannerBean> lstData ;
    public IndexAdList(@NonNull List<BannerBean> obj){
        lstData = obj;
    }
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
