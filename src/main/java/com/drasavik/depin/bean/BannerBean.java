/*
 * Public-field banner record; ImageUrl starts empty, the other strings start null.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class BannerBean implements Serializable
{

    public String ImageUrl = "";
    public int BannerType;
    public int Id;
    public String LinkUrl;
    public String Name;
}
