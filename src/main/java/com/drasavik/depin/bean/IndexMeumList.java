/*
 * Holds no data and exists only so that TypeFactory.type can pick the overload for this class.
 */
package com.drasavik.depin.bean;

import com.drasavik.depin.type.TypeFactory;

public class IndexMeumList implements BaseBean {
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
