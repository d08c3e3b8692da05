/*
 * Public-field shop record with contact details, address, description, a profile photo and three
 * show-image URLs. It is Serializable and reports its kind through the TypeFactory overload for
 * ShopBean.
 */
package com.drasavik.depin.bean;

import com.drasavik.depin.type.TypeFactory;

import java.io.Serializable;

public class ShopBean implements Serializable,BaseBean {
    public int Id;
    public String Name;
	public String SupplierUUID;
    public String Tel;
	public String Address;
	public String District;
	public String Phone;
	public String Email;
	public String Website;
    //路径
    public String ProfilePhotoUrl;
    public String ShowImagesUrl1;
    public String ShowImagesUrl2;
    public String ShowImagesUrl3;
	public String Description;
	@Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
