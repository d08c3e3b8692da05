/*
 * Plain holder of a sort key, display name and icon string, with unchecked setters and getters; it
 * does not implement Serializable.
 */
package com.drasavik.depin.bean;

public class SortTypeBean {
	private String SortType;
	private String Name;
	private String Icon;
	public void setSortType(String value){
		this.SortType = value;
	}
	public String getSortType(){
		return SortType;
	}
	public void setName(String value){
		this.Name = value;
	}
	public String getName(){
		return Name;
	}
	public void setIcon(String value){
		this.Icon = value;
	}
	public String getIcon(){
		return Icon;
	}
}
