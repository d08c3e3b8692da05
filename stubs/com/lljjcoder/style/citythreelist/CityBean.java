// Stand-in for citypicker's three-list CityBean: the Parcelable place that a request-1001 result
// carries under "province", "city" and "area".
package com.lljjcoder.style.citythreelist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The name is the only value written to the Parcel and is read back in the same order, so a place
 * keeps its name when it is carried in an activity result.
 */
public class CityBean implements Parcelable {
    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    protected CityBean(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
}
