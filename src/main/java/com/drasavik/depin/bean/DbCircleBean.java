/*
 * Carries one entry's text fields, such as title, details, link and image list, together with int
 * ids, a show type code and a boxed related id, each behind a plain getter and setter. Five public
 * int constants numbered 1 to 5 are declared alongside, but no code in this class reads them or
 * checks ShowType or any other field against them. PubDate is kept as text, so any date parsing is
 * left to callers.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class DbCircleBean implements Serializable {
    /** 店铺，设计文档的产品详情 **/
    public static final int SUPPLIER_PRODUCT = 1;
    /** 店铺，设计文档的图文介绍 **/
    public static final int SUPPLIER_SHARE = 2;
    /** 店铺，设计文档的供应信息 **/
    public static final int SUPPLIER_BUY = 3;
    /** 个人中心，设计文档的个人分享 **/
    public static final int BUYER_SHARE = 4;
    /** 个人中心，设计文档的采购信息 **/
    public static final int BYUER_BUY = 5;


    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return Id;
    }

    private int Id;

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return Title;
    }

    private String Title;

    public void setPubDate(String PubDate) {
        this.PubDate = PubDate;
    }

    public String getPubDate() {
        return PubDate;
    }

    private String PubDate;

    public void setDetails(String Details) {
        this.Details = Details;
    }

    public String getDetails() {
        return Details;
    }

    private String Details;

    public void setMarketName(String MarketName) {
        this.MarketName = MarketName;
    }

    public String getMarketName() {
        return MarketName;
    }

    private String MarketName;


    public void setImageList(String ImageList) {
        this.ImageList = ImageList;
    }

    public String getImageList() {
        return ImageList;
    }

    /**
     * The whole image list is one String; splitting it into separate images is left to callers.
     */
    private String ImageList;

    public void setShowType(int ShowType) {
        this.ShowType = ShowType;
    }

    public int getShowType() {
        return ShowType;
    }

    private int ShowType;

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getLink() {
        return Link;
    }

    private String Link;

    public void setCreatedUserId(String CreatedUserId) {
        this.CreatedUserId = CreatedUserId;
    }

    public String getCreatedUserId() {
        return CreatedUserId;
    }

    private String CreatedUserId;

    public void setFootnote(String Footnote) {
        this.Footnote = Footnote;
    }

    public String getFootnote() {
        return Footnote;
    }

    private String Footnote;

    public void setRelatedId(Integer RelatedId) {
        this.RelatedId = RelatedId;
    }

    public Integer getRelatedId() {
        return RelatedId;
    }

    /**
     * Declared as Integer, unlike the int Id, so it can hold null; it is null on a new instance,
     * and unboxing it into an int at that point would throw NullPointerException.
     */
    private Integer RelatedId;


    public void setProfileImagePath(String ProfileImagePath) {
        this.ProfileImagePath = ProfileImagePath;
    }

    public String getProfileImagePath() {
        return ProfileImagePath;
    }

    private String ProfileImagePath;
}
