/*
 * Serializable user profile with id, login name, nickname, registration date, photo URL, phone,
 * AuthState, MType and State, each behind an unchecked setter and getter.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
	private String Id;
	private String LoginName;
	private String NickName;
	private String RegisterDate;
	private String ProfilePhotoUrl;
	private String Phone;
	private int AuthState;
	private int MType;
	/**
	 * State starts at 1, while AuthState and MType start at 0 and every String field starts as
	 * null until set.
	 */
	private int State = 1;
	public void setId(String value){
		this.Id = value;
	}
	public String getId(){
		return Id;
	}
	public void setLoginName(String value){
		this.LoginName = value;
	}
	public String getLoginName(){
		return LoginName;
	}
	public void setNickName(String value){
		this.NickName = value;
	}
	public String getNickName(){
		return NickName;
	}
	public void setRegisterDate(String value){
		this.RegisterDate = value;
	}
	public String getRegisterDate(){
		return RegisterDate;
	}
	public void setProfilePhotoUrl(String value){
		this.ProfilePhotoUrl = value;
	}
	public String getProfilePhotoUrl(){
		return ProfilePhotoUrl;
	}
	public void setPhone(String value){
		this.Phone = value;
	}
	public String getPhone(){
		return Phone;
	}
	public void setAuthState(int value){
		this.AuthState = value;
	}
	public int getAuthState(){
		return AuthState;
	}
	public void setMType(int value){
		this.MType = value;
	}
	public int getMType(){
		return MType;
	}
	public void setState(int value){
		this.State = value;
	}
	public int getState(){
		return State;
	}
}
