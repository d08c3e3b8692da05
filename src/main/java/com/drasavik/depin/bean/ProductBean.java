package com.drasavik.depin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Public-field product record with category, shop, market, stock, style data, timestamps, location
 * and up to six image URLs.
 */
public class ProductBean implements Serializable{
	//产品ID
	public int Id;
    //分类
	public int CatId;
    public String CatName;
    //店铺ID
	public int ShopId;
    public String ShopName;
    //市场ID
	public int MarketId;
    public String MarketName;
    //产品名称
	public String Name;
    //单位
	public String Unit;
    //库存量
	public int StockCount;
    //款式数据
	public String Dimension;
    /*自定义属性*/
    private int optionType;
    public int getOptionType(){
        return optionType;
    }
    public void setOptionType(int optionType){
        this.optionType = optionType;
    }
    //最近更新时间
	public String ModiDate;
    //产品状态
	public int State=1;
    /**
     * 是否媒体
     */
	public String Flag;
    public int Distance;
	public String PubDate;
	/**
	 * PubDate and ModiDate are also public, so these getters return the same value as reading the
	 * field directly.
	 */
	public String getPubDate(){
	    return this.PubDate;
    }
	public String getModiDate(){
	    return this.ModiDate;
    }
    /**
     * These are boxed Doubles, so they are null rather than 0 when not set.
     */
    public Double Longitude;
    public Double Latitude;
   //路径
    public String ShowImageUrl1;
    public String ShowImageUrl2;
    public String ShowImageUrl3;
    public String ShowImageUrl4;
    public String ShowImageUrl5;
    public String ShowImageUrl6;
    /**
     * Starts at BigDecimal.ZERO, so Price stays non-null unless it is explicitly set to null.
     */
    public BigDecimal Price = BigDecimal.ZERO;
}
