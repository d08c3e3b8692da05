/*
 * Serializable pair of an advertisement list and an int Seconds value that is 0 until set.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertisementList implements Serializable
{
    private List<AdvertisementBean> AD;
    private int Seconds;

    /**
     * Stores the given list itself, not a copy, so the caller's later edits show through getAD.
     */
    public void setAD(List<AdvertisementBean> AD) {
        this.AD = AD;
    }

    public List<AdvertisementBean> getAD() {
        return AD;
    }

    public void setSeconds(int Seconds) {
        this.Seconds = Seconds;
    }

    public int getSeconds() {
        return Seconds;
    }
}
