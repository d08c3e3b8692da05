/*
 * Card record with public fields and three type constants; the int type field is not checked
 * against them, Id starts at 0 and District starts empty.
 */
package com.drasavik.depin.bean;

public class CardBean extends IBaseBean {

	/** 个人卡 */
	public static final int CONST_PERSONAL = 1;
	/** 供应商卡 */
	public static final int CONST_SUPPLIER = 2;
	/** 产品卡 */
	public static final int CONST_PRODUCT = 3;

	public String Address;
	public String CardUUID;
	public String CompanyName;
	public String Description;
	public String Email;
	public String Mobile;

	public int Followed;
	public int Viewed;
	public int Collected;

	/** 1 代表个人卡，2 代表供应商卡，3 代表产品卡 */
	public int type;

	public String Name;
	public String Position;
	public String ShowImagesUrl1;
	public String Tel;

	public int Id = 0;

	public String District = "";

}
