/*
 * Gives subclasses a type(TypeFactory) that passes this to the factory; here this has static type
 * IBaseBean, so every subclass that does not override type resolves to the IBaseBean overload.
 */
package com.drasavik.depin.bean;

import com.drasavik.depin.type.TypeFactory;

public class IBaseBean implements BaseBean {
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
