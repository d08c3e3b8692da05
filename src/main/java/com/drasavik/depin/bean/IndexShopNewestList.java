/*
 * Has the same shape as IndexShopList but is a distinct class, so TypeFactory.type resolves a
 * separate overload and the two lists can be told apart.
 */
package com.drasavik.depin.bean;

import com.drasavik.depin.type.TypeFactory;

import java.util.List;

public class IndexShopNewestList implements BaseBean {
    public boolean rePaint = false;
    private List<ShopBean> list;
    public IndexShopNewestList(List<ShopBean> lstData){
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
