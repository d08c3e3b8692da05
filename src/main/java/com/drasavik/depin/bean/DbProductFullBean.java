/*
 * Serializable product record combining the product's own data with market, shop and category ids
 * and names, plus price, unit, stock count, dimension text, two dates held as strings, a flag, a
 * state and six image address slots. Every field is private and reached through a plain getter and
 * setter that store the value as given.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产品
 * 
 */
public class DbProductFullBean implements Serializable {

	public void setId(int Id) {
		this.Id = Id;
	}

	public int getId() {
		return Id;
	}

	private int Id;

	public void setMarketId(int MarketId) {
		this.MarketId = MarketId;
	}

	public int getMarketId() {
		return MarketId;
	}

	private int MarketId;

	public void setShopId(int ShopId) {
		this.ShopId = ShopId;
	}

	public int getShopId() {
		return ShopId;
	}

	private int ShopId;

	public void setCatId(int CatId) {
		this.CatId = CatId;
	}

	public int getCatId() {
		return CatId;
	}

	private int CatId;

	public void setCatName(String CatName) {
		this.CatName = CatName;
	}

	public String getCatName() {
		return CatName;
	}

	private String CatName;

	public void setName(String Name) {
		this.Name = Name;
	}

    /**
     * The market name members sit between setName and getName but are independent of Name.
     */
    public void setMarketName(String marketName) {
        MarketName = marketName;
    }

    public String getMarketName() {
        return MarketName;
    }

    private String MarketName;

	public String getName() {
		return Name;
	}

	private String Name;

	public void setPrice(BigDecimal Price) {
		this.Price = Price;
	}

	public BigDecimal getPrice() {
		return Price;
	}

	/**
	 * Starts as BigDecimal.ZERO, so a new instance reports a price of 0 rather than null; setPrice
	 * stores whatever it gets, including null, and price comparisons should use compareTo, since
	 * BigDecimal equals also compares scale, as in 1.0 versus 1.00.
	 */
	private BigDecimal Price = BigDecimal.ZERO;

	public void setUnit(String Unit) {
		this.Unit = Unit;
	}

	public String getUnit() {
		return Unit;
	}

	private String Unit;

	public void setStockCount(int StockCount) {
		this.StockCount = StockCount;
	}

	public int getStockCount() {
		return StockCount;
	}

	/**
	 * A plain int starting at 0; negative counts are not rejected.
	 */
	private int StockCount;

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopName() {
        return ShopName;
    }

    private String ShopName;

	public void setDimension(String Dimension) {
		this.Dimension = Dimension;
	}

	public String getDimension() {
		return Dimension;
	}

	private String Dimension;

	public void setPubDate(String PubDate) {
		this.PubDate = PubDate;
	}

	public String getPubDate() {
		return PubDate;
	}

	/**
	 * PubDate and ModiDate are free text with no format parsed or checked, so any time comparison
	 * needs the caller to parse them first.
	 */
	private String PubDate;

	public void setModiDate(String ModiDate) {
		this.ModiDate = ModiDate;
	}

	public String getModiDate() {
		return ModiDate;
	}

	private String ModiDate;

	public void setFlag(int Flag) {
		this.Flag = Flag;
	}

	public int getFlag() {
		return Flag;
	}

	private int Flag;

	public void setState(int State) {
		this.State = State;
	}

	public int getState() {
		return State;
	}

	/**
	 * Starts at 1, while Flag and the other ints start at 0.
	 */
	private int State = 1;


    /**
     * Six separate image slots rather than a list; each starts null, so a caller showing images
     * must skip null entries, and a seventh image needs a new field and accessors.
     */
    private String ShowImageUrl1;
    private String ShowImageUrl2;
    private String ShowImageUrl3;
    private String ShowImageUrl4;
    private String ShowImageUrl5;
    private String ShowImageUrl6;

    public void setShowImageUrl1(String showImageUrl1) {
        ShowImageUrl1 = showImageUrl1;
    }

    public String getShowImageUrl1() {
        return ShowImageUrl1;
    }

    public void setShowImageUrl2(String showImageUrl2) {
        ShowImageUrl2 = showImageUrl2;
    }

    public String getShowImageUrl2() {
        return ShowImageUrl2;
    }

    public void setShowImageUrl3(String showImageUrl3) {
        ShowImageUrl3 = showImageUrl3;
    }

    public String getShowImageUrl3() {
        return ShowImageUrl3;
    }

    public void setShowImageUrl4(String showImageUrl4) {
        ShowImageUrl4 = showImageUrl4;
    }

    public String getShowImageUrl4() {
        return ShowImageUrl4;
    }

    public void setShowImageUrl5(String showImageUrl5) {
        ShowImageUrl5 = showImageUrl5;
    }

    public String getShowImageUrl5() {
        return ShowImageUrl5;
    }

    public void setShowImageUrl6(String showImageUrl6) {
        ShowImageUrl6 = showImageUrl6;
    }

    public String getShowImageUrl6() {
        return ShowImageUrl6;
    }
}
