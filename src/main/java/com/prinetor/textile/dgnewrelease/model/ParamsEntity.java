/*
 * Describes one template parameter: its display name, type, options JSON, unit, required flag and
 * the values chosen for it. It can pass between Android components as a Parcelable, where the
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, and it is
 * also Serializable. The nested Option holds one choice, and parseList turns a JSON string with an
 * options array into Option objects.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数属性
 */
public class ParamsEntity implements Parcelable, Serializable {

    /**
     * 模板参数id
     */
    public int parameterId;

    /**
     * 字段模板id
     */
    public int fieldTemplateId;

    /**
     * 参数名称
     */
    public String fieldDisplayName;
    /**
     * 参数类型
     */
    public int fieldType;
    /**
     * 字段标识
     */
    public String fieldMark;
    /**
     * 选项
     */
    public String optionJson;
    /**
     * 单位
     */
    public String unit;
    /**
     * 关联id
     */
    public int relationId;
    /**
     * 搜索选择的值
     */
    public String strSelectValue;
    /**
     * 选中项
     */
    public List<String> jsonArrayselectValue;
    /**
     * 是否必填 1必填 0非必填
     */
    public int isNotNull;
    public String selectValue;

    /**
     * optionArrayValue is not written by writeToParcel, so it is null after a parcel round trip.
     */
    public ArrayList<Option> optionArrayValue;

    /**
     * unitList goes through writeStringList, so a null list comes back null and an empty list
     * comes back empty.
     */
    public ArrayList<String> unitList;

    /**
     * 是否需要单位
     */
    public boolean isUnitList;

    /**
     * Android rebuilds instances from a parcel through this static CREATOR; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<ParamsEntity> CREATOR = new Creator<ParamsEntity>() {
        @Override
        public ParamsEntity createFromParcel(Parcel in) {
            return new ParamsEntity(in);
        }

        @Override
        public ParamsEntity[] newArray(int size) {
            return new ParamsEntity[size];
        }
    };


    @Override
    public String toString() {
        return "ParamsEntity{" +
                "fieldTemplateId=" + fieldTemplateId +
                ", fieldDisplayName='" + fieldDisplayName + '\'' +
                ", fieldType=" + fieldType +
                ", fieldMark='" + fieldMark + '\'' +
                ", optionJson='" + optionJson + '\'' +
                ", unit='" + unit + '\'' +
                ", relationId=" + relationId +
                ", strSelectValue='" + strSelectValue + '\'' +
                ", jsonArrayselectValue=" + jsonArrayselectValue +
                '}';
    }

    /**
     * Reads fields in the same order writeToParcel writes them, parameterId first and isUnitList
     * last; a new field must go at the same position in both methods, or every later read shifts.
     */
    protected ParamsEntity(Parcel in) {

        parameterId = in.readInt();
        fieldTemplateId = in.readInt();
        fieldDisplayName = in.readString();
        fieldType = in.readInt();
        fieldMark = in.readString();
        optionJson = in.readString();
        unit = in.readString();
        relationId = in.readInt();
        strSelectValue = in.readString();
        jsonArrayselectValue = in.createStringArrayList();
        selectValue = in.readString();
        isNotNull = in.readInt();
        unitList = in.createStringArrayList();
        // isUnitList travels as an int: 1 reads back as true and any other value as false.
        isUnitList = in.readInt() == 1 ? true : false;
    }

    public ParamsEntity() {
    }

    /**
     * flags is ignored; the write sequence mirrors the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeInt(parameterId);
        dest.writeInt(fieldTemplateId);
        dest.writeString(fieldDisplayName);
        dest.writeInt(fieldType);
        dest.writeString(fieldMark);
        dest.writeString(optionJson);
        dest.writeString(unit);
        dest.writeInt(relationId);
        dest.writeString(strSelectValue);
        dest.writeStringList(jsonArrayselectValue);
        dest.writeString(selectValue);
        dest.writeInt(isNotNull);
        dest.writeStringList(unitList);
        dest.writeInt(isUnitList ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * One selectable choice; parseData sets only name and value, leaving unit, units, placeholder,
     * isOther and isChecked at their defaults.
     */
    public static class Option implements Parcelable, Serializable {
        public String name;
        public String value;

        public String unit;
        public String units;
        public String placeholder;
        public boolean isOther;

        public boolean isChecked;

        public Option() {
        }

        /**
         * Reads name, value, unit, units and placeholder, then isChecked as a byte; isOther is not
         * in the parcel, so it reads false afterwards.
         */
        protected Option(Parcel in) {
            name = in.readString();
            value = in.readString();
            unit = in.readString();
            units = in.readString();
            placeholder = in.readString();
            isChecked = in.readByte() != 0;
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };



        /**
         * Returns null for a null object; otherwise it returns a new Option filled through
         * optString, where a missing key yields an empty string rather than null.
         */
        public static Option parseData(JSONObject jo) {
            Option option = null;
            if (jo != null) {
                option = new Option();
                option.name = jo.optString("name");
                option.value = jo.optString("value");
            }
            return option;
        }


        /**
         * Returns null for null or empty input, and otherwise a list that is empty when there is
         * no options array. Example: {"options":[{"name":"a","value":"1"}]} yields one Option with
         * name a and value 1. On a JSONException the trace is printed and the list keeps only the
         * entries read before it.
         */
        public static List<Option> parseList(String jo) {
            List<Option> result = null;
            try {
                if (!TextUtils.isEmpty(jo)) {
                    result = new ArrayList<>();

                    JSONObject json = new JSONObject(jo);
                    JSONArray array = json.optJSONArray("options");

                    for (int i = 0; array != null && i < array.length(); i++) {
                        result.add(parseData(array.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }



        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public String toString() {
            return "Option{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        /**
         * Must mirror the Parcel constructor: five strings, then isChecked as one byte.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
            dest.writeString(unit);
            dest.writeString(units);
            dest.writeString(placeholder);
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }
    }
}
