/*
 * Builds a three-column NumberPicker dialog over the region tree held by TApplication. initData
 * must run first: it stores the activity and the tree, and show returns silently without them or
 * with an empty tree. Changing the province refills the city and district columns from index 0,
 * and changing the city refills the districts. On OK the three indexes are walked down the tree
 * again to pick the entities. The dialog is kept in a field so that hide can close it.
 */
package com.prinetor.textile.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.prinetor.textile.TApplication;
import com.prinetor.textile.base.CallBack;
import com.prinetor.textile.dgnewrelease.model.AreaEntity;
import com.prinetor.textile.model.Area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Province / city / district picker of the old forms, over the regions the app loads at start.
 * The callback gets a Map with the Areas under "province", "city" and "area"; a city without
 * districts is its own district.
 */
public class AreaUtils {

    private Activity activity;
    private List<AreaEntity> provinces = new ArrayList<>();
    private AlertDialog dialog;

    public void initData(Activity activity) {
        this.activity = activity;
        List<AreaEntity> loaded = TApplication.get(activity).areaEntities;
        // A null list becomes empty, so show can test isEmpty without a null check.
        provinces = loaded == null ? new ArrayList<AreaEntity>() : loaded;
    }

    public void show(final CallBack cb) {
        if (activity == null || provinces.isEmpty()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker province = picker(layout);
        final NumberPicker city = picker(layout);
        final NumberPicker area = picker(layout);
        fill(province, provinces);
        // The first columns show the first province's cities and that city's districts.
        fill(city, children(provinces.get(0)));
        fill(area, children(children(provinces.get(0)).get(0)));
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                List<AreaEntity> cities = children(provinces.get(newVal));
                fill(city, cities);
                // fill resets the city column to 0, so districts come from the first city of the
                // new province.
                fill(area, children(cities.get(0)));
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // province.getValue() is read when the city changes, so the districts match the
                // province shown at that moment.
                fill(area, children(children(provinces.get(province.getValue())).get(newVal)));
            }
        });
        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        AreaEntity p = provinces.get(province.getValue());
                        // children is called again rather than stored. It gives the same lists the
                        // pickers were filled from, so the indexes line up.
                        AreaEntity c = children(p).get(city.getValue());
                        AreaEntity a = children(c).get(area.getValue());
                        Map<String, Area> result = new HashMap<>();
                        result.put("province", toArea(p));
                        result.put("city", toArea(c));
                        result.put("area", toArea(a));
                        // cb is a raw CallBack; it receives a Map<String, Area>.
                        cb.suc(result);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private NumberPicker picker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(activity);
        // No wrapping, so scrolling stops at the first and last names.
        picker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so the names cannot be edited by
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 shares the row equally among the three pickers.
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<AreaEntity> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        // Displayed values are cleared first so the old array is not read with the new range, for
        // example a 3-name array against a new maximum of 11.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // items is never empty here: children always returns at least the parent, and show rejects
        // an empty province list.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // The value goes back to the first entry so it stays inside the new list's range.
        picker.setValue(0);
    }

    /** The children of a region, or the region alone when it has none. */
    private static List<AreaEntity> children(AreaEntity parent) {
        // Example: a province with no children gives [itself] as its cities and [itself] again as
        // districts, so all three columns can hold the same region.
        if (parent.children == null || parent.children.isEmpty()) {
            List<AreaEntity> self = new ArrayList<>();
            self.add(parent);
            return self;
        }
        return parent.children;
    }

    private static Area toArea(AreaEntity entity) {
        // The code is turned into text with String.valueOf, whatever the field's type.
        return new Area(String.valueOf(entity.code), entity.name);
    }
}
