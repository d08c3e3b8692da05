/*
 * Extends DbProductFullBean with a product detail and a list of property values for editing.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;
import java.util.List;

public class ProductEditBean  extends DbProductFullBean implements Serializable {
    public ProductEditBean()
    {
    }
    /**
     * The no-arg constructor leaves productDetails null; this one stores the reference to the
     * given detail.
     */
    public ProductEditBean(ProductDetailBean productDetailBean)
    {
        this.productDetails = productDetailBean;
    }
    private ProductDetailBean productDetails;
    public ProductDetailBean getProductDetails() {
        return productDetails;
    }
    public void setProductDetails(ProductDetailBean productDetailBean) {
        this.productDetails = productDetailBean;
    }
    private List<ProductPropDataBean> ProductPropData;
    /**
     * Bean-style access names this property productPropDatas while the field is ProductPropData,
     * so field-based and getter-based mapping see different names.
     */
    public List<ProductPropDataBean> getProductPropDatas() {
        return ProductPropData;
    }
    public void setProductPropDatas(List<ProductPropDataBean> productPropDataBeans) {
        this.ProductPropData = productPropDataBeans;
    }
}
