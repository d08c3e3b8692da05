/*
 * Index-page item wrapping a product list given at construction, plus a public rePaint flag that
 * starts false and an untyped Data field that this class never reads.
 */
package com.drasavik.depin.bean;

import com.drasavik.depin.type.TypeFactory;

import java.util.List;

public class IndexProductList implements BaseBean {
    public boolean rePaint = false;
    public Object Data;
    private List<ProductBean> mProducts;
    public IndexProductList(List<ProductBean> products){
        mProducts = products;
    }
    public List<ProductBean> getProducts(){
        return mProducts;
    }
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
