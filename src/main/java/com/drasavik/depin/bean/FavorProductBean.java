/*
 * Public-field record of one favorited product: its shop, product id, name, price and image, and
 * the time it was favorited as a String.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class FavorProductBean implements Serializable {
    public int Id;
    public int ShopId;
    public int ProductId;
    public String ProductName;
    public BigDecimal ProductPrice;
    public String ProductImage;
    public String ShopName;
    public String FavorDate;
}
