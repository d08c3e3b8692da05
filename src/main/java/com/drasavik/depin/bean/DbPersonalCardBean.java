/*
 * Serializable record of one digital card, holding identity strings, contact and address text,
 * image paths, an enabled flag, an ordering number, creator data and three int counters, each
 * behind a plain getter and setter with no checks. Most strings start as an empty string, so their
 * getters return that rather than null until a setter stores something else; CardUUID, UserId and
 * CreatedTime have no initializer and start as null.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

/**
 * 数字名片
 */
public class DbPersonalCardBean implements Serializable {
    private int CardId; //卡编号
    private String CardUUID; //卡唯一标识
    private String UserId;
    private String Mobile="";
    private String RealName="";
    /**
     * Boxed, yet the field starts at 0 and setCompanyId takes an int, so no method here can make
     * it null and the unboxing in getCompanyId cannot throw.
     */
    private Integer CompanyId=0; //为0时，代表个人卡
    private String CompanyName=""; //所属公司
    private String Position="";
    private String Tel="";
    private String Email="";
    private String District="";
    private String Address="";
    private String LogoPath="";
    private String QRCodePath="";
    /**
     * Starts at 1; like CompanyId it is boxed but only assigned from an int, so getEnabled returns
     * a non-null Integer and callers cannot clear it.
     */
    private Integer Enabled=1;
    /**
     * Starts at 0 and is only assigned from an int, so getOrderNo never returns null.
     */
    private Integer OrderNo=0; //排序号
    private String Mobile2=""; //备用手机
    private String Tel2=""; //备用电话
    private String CreatedUserId=""; //创建者
    /**
     * Kept as a String with no initializer, so it is null until setCreatedTime runs, and no date
     * format is enforced.
     */
    private String CreatedTime; //创建时间
    private String Description=""; //用户介绍

    /**
     * Three counters that start at 0 and are stored as given; nothing here increments them or
     * rejects negative values.
     */
    private int Followed;
    private int Viewed;
    private int Collected;


    public int getCardId() {
        return CardId;
    }

    /**
     * Assigns without this because the lower-case parameter does not shadow the upper-case field.
     */
    public void setCardId(int cardId) {
        CardId = cardId;
    }

    public String getCardUUID() {
        return CardUUID;
    }

    public void setCardUUID(String cardUUID) {
        CardUUID = cardUUID;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String logoPath) {
        LogoPath = logoPath;
    }

    public String getQRCodePath() {
        return QRCodePath;
    }

    public void setQRCodePath(String someQRCodePath) {
        QRCodePath = someQRCodePath;
    }

    /**
     * Returns the wrapper itself, unlike getCompanyId, which unboxes to int.
     */
    public Integer getEnabled() {
        return Enabled;
    }

    public void setEnabled(int enabled) {
        Enabled = enabled;
    }

    public Integer getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public String getMobile2() {
        return Mobile2;
    }

    public void setMobile2(String mobile2) {
        Mobile2 = mobile2;
    }

    public String getTel2() {
        return Tel2;
    }

    public void setTel2(String tel2) {
        Tel2 = tel2;
    }

    public String getCreatedUserId() {
        return CreatedUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        CreatedUserId = createdUserId;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    public void setFollowed(int Followed) {
        this.Followed = Followed;
    }

    public int getFollowed() {
        return Followed;
    }


    public void setViewed(int Viewed) {
        this.Viewed = Viewed;
    }

    public int getViewed() {
        return Viewed;
    }


    public void setCollected(int Collected) {
        this.Collected = Collected;
    }

    public int getCollected() {
        return Collected;
    }
}
