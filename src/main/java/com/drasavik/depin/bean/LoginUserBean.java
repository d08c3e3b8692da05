/*
 * Holds the logged-in user's profile and session values: nickname, photo URL, phone, AuthState,
 * MType, user id and account, plus sign, clientId, token, aesKey and refreshTime. Each field has a
 * getter and setter that store and return it with no checks. It extends IBaseBean, so
 * type(TypeFactory) resolves to the IBaseBean overload. It is also Serializable, so all fields,
 * the session values included, go into its serialized form.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class LoginUserBean extends IBaseBean implements Serializable {
    /**
     * 昵称
     */
    private String NickName;
    public String getNickName() {
        return NickName;
    }
    public void setNickName(String NickName) {
        this.NickName = NickName;
    }
    /**
     * 用户图像
     */
    private String ProfilePhotoUrl;
    public String getProfilePhotoUrl() {
        return ProfilePhotoUrl;
    }
    public void setProfilePhotoUrl(String ProfilePhotoUrl) {
        this.ProfilePhotoUrl = ProfilePhotoUrl;
    }
    private String Phone;
    public String getPhone() {
        return Phone;
    }
    public void setPhone(String phone) {
        this.Phone = phone;
    }
    /**
     * Unset int and long fields read as 0 and Strings as null, so a 0 here cannot be told apart
     * from a value that was never set.
     */
    private int AuthState;
    public int getAuthState() {
        return AuthState;
    }
    public void setAuthState(int authState) {
        this.AuthState = authState;
    }
    private int MType;
    public int getMType() {
        return this.MType;
    }
    public void setMType(int type) {
        this.MType = type;
    }
    private String UserId;
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }
    private String Account;
    public String getAccount() {
        return Account;
    }
    public void setAccount(String account) {
        this.Account = account;
    }
    private String sign;
    public String getSign() {
        return this.sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    private String clientId;
    public String getClientId() {
        return this.clientId;
    }
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    private String token;
    public String getToken() {
        return this.token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    private String aesKey;
    public String getAesKey() {
        return this.aesKey;
    }
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }
    /**
     * Stays 0 until setRefreshTime is called; nothing in this class compares or updates it.
     */
    private long refreshTime;
    public long getRefreshTime() {
        return this.refreshTime;
    }
    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
