/*
 * Public-field record of one favorited shop with its name, photo URL, description and favorite
 * time as a String.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class FavorSupplierBean implements Serializable {
    public int Id;
    public int ShopId;
    public String ShopName;
    public String ProfilePhotoUrl;
    public String Description;
    //收藏时间
    public String FavorDate;
}
