/*
 * Index-page item wrapping a shop list passed to the constructor; getList returns that same
 * reference, and rePaint starts false.
 */
package com.drasavik.depin.bean;

import com.drasavik.depin.type.TypeFactory;

import java.util.List;

public class IndexShopList implements BaseBean {
    public boolean rePaint = false;
    private List<ShopBean> list;
    public IndexShopList(List<ShopBean> lstData){
        list = lstData;
    }
    public List<ShopBean> getList(){
        return list;
    }
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
