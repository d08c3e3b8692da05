/*
 * Serializable market record of an int Id, short and full names, a description, a profile photo
 * address and an int State, exposed through plain getters and setters with no checks.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

/**
 * 商圈、市场
 */
public class DbMarketBean implements Serializable {

    private int Id;
    private String Name;
    private String FullName;
    private String Description;
    private String ProfilePhotoUrl;
    /**
     * Starts at 1, not 0, so a new instance already reports state 1, while Id starts at 0 and
     * every String starts at null.
     */
    private int State = 1;

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return Name;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDescription() {
        return Description;
    }

    public void setProfilePhotoUrl(String ProfilePhotoUrl) {
        this.ProfilePhotoUrl = ProfilePhotoUrl;
    }

    public String getProfilePhotoUrl() {
        return ProfilePhotoUrl;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getState() {
        return State;
    }
}
