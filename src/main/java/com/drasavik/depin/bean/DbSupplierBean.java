/*
 * Serializable supplier record holding identity strings, contact and address text, a market id and
 * area, map coordinates, a registration date, authentication and general state codes, a profile
 * photo, three image slots, eight numbered category ints and three counters. All fields are
 * private; every one except RegisterDate has a setter, and each accessor stores or returns the
 * value as given without checks.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class DbSupplierBean implements Serializable {
	/**
	 * Starts at 0, as does MarketId; AuthState also starts at 0, while State starts at 1.
	 */
	private int Id = 0;

	private String UserId;
	private String SupplierUUID;
	private String Name;
	private String Description;
	private String Tel;
	private String Phone;
	private String Email;
	private String District;
	private String Address;
	private String Website;
	private int MarketId = 0;

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    /**
     * Plain doubles that start at 0.0, so an unset location reads as latitude 0, longitude 0 and
     * looks the same as a real point there; no range check keeps latitude within -90 to 90 or
     * longitude within -180 to 180.
     */
    private double Longitude;
    private double Latitude;

	/**
	 * MarketAreaId is a String while MarketId is an int, so relating the two needs a conversion.
	 */
	private String MarketAreaId;
	/**
	 * Nothing in this class assigns RegisterDate, so it stays null on an instance built through
	 * these methods; only getRegisterDate reaches it, and any value must come from outside these
	 * accessors.
	 */
	private String RegisterDate;
	private int AuthState = 0;
	private int State = 1;
	private String ProfilePhotoUrl;
    /**
     * Three fixed image slots that start null; unset ones return null from their getters.
     */
    private String ShowImagesUrl1;
    private String ShowImagesUrl2;
    private String ShowImagesUrl3;

	/**
	 * Eight fixed category slots as ints starting at 0; with no list or count, a slot left unset
	 * looks the same as one set to 0, and a ninth category needs a new field and accessors.
	 */
	private int cat1;
	private int cat2;
	private int cat3;
	private int cat4;
	private int cat5;
	private int cat6;
	private int cat7;
	private int cat8;

	public void setId(int Id) {
		this.Id = Id;
	}

	public int getId() {
		return Id;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	public void setSupplierUUID(String SupplierUUID) {
		this.SupplierUUID = SupplierUUID;
	}

	public String getSupplierUUID() {
		return SupplierUUID;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public String getDescription() {
		return Description;
	}

	public void setTel(String Tel) {
		this.Tel = Tel;
	}

	public String getTel() {
		return Tel;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public String getPhone() {
		return Phone;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public String getEmail() {
		return Email;
	}

	public void setDistrict(String District) {
		this.District = District;
	}

	public String getDistrict() {
		return District;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getAddress() {
		return Address;
	}

	public void setWebsite(String Website) {
		this.Website = Website;
	}

	public String getWebsite() {
		return Website;
	}

	public void setMarketId(int MarketId) {
		this.MarketId = MarketId;
	}

	public int getMarketId() {
		return MarketId;
	}

	public void setMarketAreaId(String MarketAreaId) {
		this.MarketAreaId = MarketAreaId;
	}

	public String getMarketAreaId() {
		return MarketAreaId;
	}

	public String getRegisterDate() {
		return RegisterDate;
	}

	public int getAuthState() {
		return AuthState;
	}

	/**
	 * Assigns without this because the lower-case parameter does not shadow the field.
	 */
	public void setAuthState(int authState) {
		AuthState = authState;
	}

	public void setState(int State) {
		this.State = State;
	}

	public int getState() {
		return State;
	}

	public void setProfilePhotoUrl(String ProfilePhotoUrl) {
		this.ProfilePhotoUrl = ProfilePhotoUrl;
	}

	public String getProfilePhotoUrl() {
		return ProfilePhotoUrl;
	}

    public void setShowImagesUrl1(String showImagesUrl1) {
        this.ShowImagesUrl1 = showImagesUrl1;
    }

    public String getShowImagesUrl1() {
        return ShowImagesUrl1;
    }

    public String getShowImagesUrl2() {
        return ShowImagesUrl2;
    }

    public void setShowImagesUrl2(String showImagesUrl2) {
        ShowImagesUrl2 = showImagesUrl2;
    }

    public String getShowImagesUrl3() {
        return ShowImagesUrl3;
    }

    public void setShowImagesUrl3(String showImagesUrl3) {
        ShowImagesUrl3 = showImagesUrl3;
    }

    public void setCat1(int cat1) {
		this.cat1 = cat1;
	}

	public int getCat1() {
		return cat1;
	}
	
	public void setCat2(int cat2) {
		this.cat2 = cat2;
	}

	public int getCat2() {
		return cat2;
	}
	
	public void setCat3(int cat3) {
		this.cat3 = cat3;
	}

	public int getCat3() {
		return cat3;
	}
	
	public void setCat4(int cat4) {
		this.cat4 = cat4;
	}

	public int getCat4() {
		return cat4;
	}
	
	public void setCat5(int cat5) {
		this.cat5 = cat5;
	}

	public int getCat5() {
		return cat5;
	}
	
	public void setCat6(int cat6) {
		this.cat6 = cat6;
	}

	public int getCat6() {
		return cat6;
	}
	
	public void setCat7(int cat7) {
		this.cat7 = cat7;
	}

	public int getCat7() {
		return cat7;
	}
	
	public void setCat8(int cat8) {
		this.cat8 = cat8;
	}

	public int getCat8() {
		return cat8;
	}

    /**
     * Three counters starting at 0 and stored as given; nothing here increments them.
     */
    private int Viewed;
    private int Followed;
    private int Collected;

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
