/*
 * Public-field text content for one product, with State defaulting to 1.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class ProductDetailBean implements Serializable{
    public int Id;
    public int ProductId;
    public String Content;
    public int State = 1;
}
