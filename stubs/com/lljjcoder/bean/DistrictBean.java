// Stand-in for citypicker's DistrictBean: the district the picker hands to OnCityItemClickListener.onSelected.
package com.lljjcoder.bean;

public class DistrictBean {
    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
