/*
 * Serializable holder for one advertisement: an int Id plus description, image address and link
 * address strings, each reached only through its own getter and setter with no checks.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class AdvertisementBean implements Serializable
{
    /**
     * The three String fields start as null, not empty, until their setters run.
     */
    private String Description;
    public void setDescription(String Description) {
        this.Description = Description;
    }
    public String getDescription() {
        return Description;
    }

    private int Id;
    public void setId(int Id) {
        this.Id = Id;
    }
    public int getId() {
        return Id;
    }

    private String ImageUrl;
    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
    public String getImageUrl() {
        return ImageUrl;
    }

    private String LinkUrl;
    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }
    public String getLinkUrl() {
        return LinkUrl;
    }
}
