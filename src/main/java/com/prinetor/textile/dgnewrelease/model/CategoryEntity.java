/*
 * Models a category tree node with a checked flag, and caches category JSON through
 * SharedPreferencesUtils under the pair category, category. saveCategory stores the raw string
 * unchanged. getCategory parses it as a BaseEntity wrapper and returns its data list, so the saved
 * text must be the whole wrapped response, not a bare array.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.utils.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryEntity implements Serializable {
    public int id;
    public String name;
    public String classifyType;
    public boolean isChecked;

    public int pid;
    public int type;
    public List<CategoryEntity> children;


    @Override
    public String toString() {
        return "CategoryEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pid='" + pid + '\'' +
                ", type=" + type +
                ", children=" + children +
                '}';
    }

    public static void saveCategory(String terCategory) {
        SharedPreferencesUtils.putString("category", "category", terCategory);
    }

    public static List<CategoryEntity> getCategory() {
        String result = SharedPreferencesUtils.getString("category", "category", "");
        // Nothing saved yet yields a new empty list, never null.
        if (TextUtils.isEmpty(result)) {
            return new ArrayList<CategoryEntity>();
        }

        Gson gson = new Gson();
        BaseEntity<List<CategoryEntity>> listResult = gson.fromJson(result, new TypeToken<BaseEntity<List<CategoryEntity>>>() {
        }.getType());
        // A JSON null, or a wrapper without data, also falls back to an empty list; malformed text
        // makes fromJson throw instead.
        if (listResult != null && listResult.data != null) {
            return listResult.data;
        } else {
            return new ArrayList<CategoryEntity>();
        }

    }
}
