// Stand-in for citypicker's CityBean: the city the picker hands to OnCityItemClickListener.onSelected.
package com.lljjcoder.bean;

public class CityBean {
    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
