// Stand-in for citypicker's ProvinceBean: the province the picker hands to OnCityItemClickListener.onSelected.
package com.lljjcoder.bean;

public class ProvinceBean {
    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
