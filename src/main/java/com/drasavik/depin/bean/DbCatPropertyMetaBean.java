/*
 * Serializable metadata for one property, holding an int Id, a String Pid, an int CatId, a name,
 * an int DataType code, a value kept as text and int order, state and flag fields. Every field has
 * a plain getter and setter with no checks, so the meaning of each code is left to callers.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class DbCatPropertyMetaBean implements Serializable {

	public void setId(int Id) {
		this.Id = Id;
	}

	public int getId() {
		return Id;
	}

	private int Id;

	public void setPid(String Pid) {
		this.Pid = Pid;
	}

	public String getPid() {
		return Pid;
	}

	/**
	 * Pid is a String while Id and CatId are ints, so matching them needs a conversion.
	 */
	private String Pid;

	public void setCatId(int CatId) {
		this.CatId = CatId;
	}

	public int getCatId() {
		return CatId;
	}

	private int CatId;

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	private String Name;

	public void setDataType(int DataType) {
		this.DataType = DataType;
	}

	public int getDataType() {
		return DataType;
	}

	private int DataType;

	public void setPropValue(String PropValue) {
		this.PropValue = PropValue;
	}

	public String getPropValue() {
		return PropValue;
	}

	private String PropValue;

	public void setOrder(int Order) {
		this.Order = Order;
	}

	public int getOrder() {
		return Order;
	}

	private int Order;

	public void setState(int State) {
		this.State = State;
	}

	public int getState() {
		return State;
	}

	/**
	 * Starts at 1 rather than 0 on a new instance.
	 */
	private int State = 1;

	public void setRequiredField(int RequiredField) {
		this.RequiredField = RequiredField;
	}

	public int getRequiredField() {
		return RequiredField;
	}

	private int RequiredField;

	public void setCustomField(int CustomField) {
		this.CustomField = CustomField;
	}

	public int getCustomField() {
		return CustomField;
	}

	private int CustomField;
}
