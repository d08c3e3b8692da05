/*
 * Holds one viewed-product record as plain properties: the viewing user, the shop, and the product
 * with its name, price and image, plus when it was viewed. Each private field has a setter and
 * getter that store and return the value unchanged, with no checks. Being Serializable, an
 * instance can be written out and read back whole, with every field included.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class DbTraceHistoryBean implements Serializable {
    private int Id;
    public void setId(int Id) {
        this.Id = Id;
    }
    public int getId()
    {
        return Id;
    }
    private String UserId;
    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
    public String getUserId()
    {
        return UserId;
    }
    /**
     * Unset int fields such as ShopId and ProductId read as 0, while String and BigDecimal fields
     * read as null.
     */
    private int ShopId;
    public void setShopId(int ShopId) {
        this.ShopId = ShopId;
    }
    public int getShopId()
    {
        return ShopId;
    }
    private String ShopName;
    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }
    public String getShopName()
    {
        return ShopName;
    }
    private int ProductId;
    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }
    public int getProductId()
    {
        return ProductId;
    }
    private String ProductName;
    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }
    public String getProductName()
    {
        return ProductName;
    }
    private BigDecimal ProductPrice;
    public void setProductPrice(BigDecimal ProductPrice) {
        this.ProductPrice = ProductPrice;
    }
    public BigDecimal getProductPrice()
    {
        return ProductPrice;
    }
    private String ProductImage;
    public void setProductImage(String ProductImage) {
        this.ProductImage = ProductImage;
    }
    public String getProductImage()
    {
        return ProductImage;
    }
    /**
     * The view time is kept as a String, so no date parsing or format check happens here.
     */
    private String ViewDate;
    public void setViewDate(String ViewDate) {
        this.ViewDate = ViewDate;
    }
    public String getViewDate()
    {
        return ViewDate;
    }
}
