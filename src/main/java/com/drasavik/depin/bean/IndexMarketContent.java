/*
 * Index-page item with a title fixed at construction and a market list set later; type reports its
 * kind through the TypeFactory.
 */
package com.drasavik.depin.bean;

import com.drasavik.depin.type.TypeFactory;

import java.util.List;

public class IndexMarketContent implements BaseBean {
    private String mTitle;
    public IndexMarketContent(String title){
        mTitle = title;
    }
    public String getTitle(){
        return mTitle;
    }
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
    /**
     * Null until setMarketses is called, because the constructor sets only the title.
     */
    private List<DbMarketBean> marketses;
    public List<DbMarketBean> getMarketses() {
        return marketses;
    }
    public void setMarketses(List<DbMarketBean> marketses) {
        this.marketses = marketses;
    }
}
