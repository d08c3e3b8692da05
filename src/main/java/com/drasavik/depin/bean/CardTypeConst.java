/*
 * Card type codes kept as static ints; CONST_DEFAULT has no initializer, so it is 0.
 */
package com.drasavik.depin.bean;

public class CardTypeConst {
	/** 卡类型，默认 */
	public static int CONST_DEFAULT;
	/** 1 个人卡,2 供应商卡 ,3 采购商卡,4 产品卡 */
	public static int CONST_PERSONAL = 1;
	public static int CONST_SUPPLIER = 2;
	public static int CONST_BUYER = 3;
	public static int CONST_PRODUCT = 4;
}
