/*
 * Unlike the lljjcoder picker, which loads every province, city and district of China, this stub
 * offers only eight provinces with a few cities each and never a district wheel. A configured
 * province or city that is not in this list opens the picker on the first entry.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.Arrays;

/**
 * Stand-in for com.lljjcoder's CityPickerView (city picker 4.x, not served by the registry): a
 * dialog with a province wheel and a city wheel over a small built-in list of provinces, opening
 * on the configured province and city. 确定 hands the pick to the listener (no district), 取消 or
 * back calls onCancel.
 */
public class CityPickerView {

    /** Each row: a province, then its cities. */
    private static final String[][] PROVINCES = {
            {"北京市", "北京市"},
            {"上海市", "上海市"},
            {"江苏省", "南京市", "无锡市", "徐州市", "常州市", "苏州市", "南通市", "连云港市", "淮安市",
                    "盐城市", "扬州市", "镇江市", "泰州市", "宿迁市"},
            {"浙江省", "杭州市", "宁波市", "温州市", "嘉兴市", "湖州市", "绍兴市", "金华市"},
            {"安徽省", "合肥市", "芜湖市", "蚌埠市", "淮南市", "马鞍山市"},
            {"山东省", "济南市", "青岛市", "淄博市", "烟台市", "潍坊市"},
            {"河南省", "郑州市", "开封市", "洛阳市", "新乡市"},
            {"广东省", "广州市", "深圳市", "珠海市", "佛山市", "东莞市"},
    };

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    /** The context (an activity) the dialog is shown in. */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        String[] provinces = new String[PROVINCES.length];
        int start = 0;
        for (int i = 0; i < PROVINCES.length; i++) {
            provinces[i] = PROVINCES[i][0];
            if (provinces[i].equals(config.getProvince())) {
                start = i;
            }
        }
        final NumberPicker provincePicker = new NumberPicker(context);
        final NumberPicker cityPicker = new NumberPicker(context);
        provincePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.length - 1);
        provincePicker.setDisplayedValues(provinces);
        provincePicker.setValue(start);
        provincePicker.setWrapSelectorWheel(config.isProvinceCyclic());
        showCities(cityPicker, start, config.getCity());
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(cityPicker, newVal, null);
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(wheels)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String[] row = PROVINCES[provincePicker.getValue()];
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(row[0]),
                                    new CityBean(row[cityPicker.getValue() + 1]), null);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
        if (config.getConfirmTextColor() != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(config.getConfirmTextColor()));
        }
    }

    /** Fills the city wheel with the cities of the province at index, on city if it is one. */
    private void showCities(NumberPicker picker, int province, String city) {
        String[] cities = Arrays.copyOfRange(PROVINCES[province], 1, PROVINCES[province].length);
        // Clear the old names first: they must never be fewer than the range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(cities.length - 1);
        picker.setDisplayedValues(cities);
        picker.setValue(Math.max(0, Arrays.asList(cities).indexOf(city)));
        picker.setWrapSelectorWheel(config.isCityCyclic());
    }
}
