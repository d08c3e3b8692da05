package com.drasavik.depin.bean;

import com.drasavik.depin.type.TypeFactory;

import java.io.Serializable;

/**
 * Implementors are serialized, so their non-transient fields must be Serializable too.
 */
public interface BaseBean extends Serializable {
	/** 通过 TypeFactory 以此来决定通过何 type 显示程序 */
	public abstract int type(TypeFactory TypeFactory);
}
