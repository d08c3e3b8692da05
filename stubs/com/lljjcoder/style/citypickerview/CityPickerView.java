// Stand-in for citypicker's CityPickerView: a dialog with three NumberPickers (province, city,
// district) over the small place list in /com/lljjcoder/citypicker/cities.json; OK hands the picked
// beans to the OnCityItemClickListener.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each showCityPicker call builds a new dialog from the list that init loads once per instance.
 * Provinces flagged gat are kept only when isShowGAT is true. Each picker starts at its default
 * name, or at the first entry when no name matches, and the lower pickers are refilled at index 0
 * whenever a higher one turns.
 */
public class CityPickerView {
    private static final String DATA_FILE = "/com/lljjcoder/citypicker/cities.json";

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    private List<Province> allProvinces;

    public void init(Context context) {
        this.context = context;
        if (allProvinces == null) {
            allProvinces = loadData();
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final CityConfig cfg = config != null ? config : new CityConfig.Builder().build();
        final List<Province> provinces = new ArrayList<>();
        for (Province p : allProvinces) {
            if (!p.gat || cfg.isShowGAT()) {
                provinces.add(p);
            }
        }

        // All three pickers are always built and the config's wheel type is never read, whereas
        // citypicker hides the lower wheels for its PRO and PRO_CITY types.
        final NumberPicker provincePicker = newPicker();
        final NumberPicker cityPicker = newPicker();
        final NumberPicker districtPicker = newPicker();

        int p = Math.max(0, indexOf(provinces, cfg.getDefaultProvinceName()));
        fill(provincePicker, names(provinces), p, cfg.isProvinceCyclic());
        List<City> cities = provinces.get(p).cities;
        int c = Math.max(0, indexOf(cities, cfg.getDefaultCityName()));
        fill(cityPicker, names(cities), c, cfg.isCityCyclic());
        List<Named> districts = cities.get(c).districts;
        int d = Math.max(0, indexOf(districts, cfg.getDefaultDistrict()));
        fill(districtPicker, names(districts), d, cfg.isDistrictCyclic());

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                List<City> cities = provinces.get(newVal).cities;
                fill(cityPicker, names(cities), 0, cfg.isCityCyclic());
                fill(districtPicker, names(cities.get(0).districts), 0, cfg.isDistrictCyclic());
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                City city = provinces.get(provincePicker.getValue()).cities.get(newVal);
                fill(districtPicker, names(city.districts), 0, cfg.isDistrictCyclic());
            }
        });

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, lp);
        layout.addView(cityPicker, new LinearLayout.LayoutParams(lp));
        layout.addView(districtPicker, new LinearLayout.LayoutParams(lp));

        new AlertDialog.Builder(context)
                .setTitle(cfg.getTitle())
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        Province province = provinces.get(provincePicker.getValue());
                        City city = province.cities.get(cityPicker.getValue());
                        Named district = city.districts.get(districtPicker.getValue());
                        listener.onSelected(new ProvinceBean(province.name), new CityBean(city.name),
                                new DistrictBean(district.name));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private NumberPicker newPicker() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static void fill(NumberPicker picker, String[] names, int value, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String[] names(List<? extends Named> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        return names;
    }

    private static int indexOf(List<? extends Named> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private List<Province> loadData() {
        List<Province> provinces = new ArrayList<>();
        try {
            InputStream in = getClass().getResourceAsStream(DATA_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray provinceArray = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject po = provinceArray.getJSONObject(i);
                Province province = new Province(po.getString("name"), po.optBoolean("gat"));
                JSONArray cityArray = po.getJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject co = cityArray.getJSONObject(j);
                    City city = new City(co.getString("name"));
                    JSONArray areaArray = co.getJSONArray("area");
                    for (int k = 0; k < areaArray.length(); k++) {
                        city.districts.add(new Named(areaArray.getString(k)));
                    }
                    province.cities.add(city);
                }
                provinces.add(province);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
        return provinces;
    }

    private static class Named {
        final String name;

        Named(String name) {
            this.name = name;
        }
    }

    private static class City extends Named {
        final List<Named> districts = new ArrayList<>();

        City(String name) {
            super(name);
        }
    }

    private static class Province extends Named {
        final boolean gat;
        final List<City> cities = new ArrayList<>();

        Province(String name, boolean gat) {
            super(name);
            this.gat = gat;
        }
    }
}
