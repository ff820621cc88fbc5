/*
 * Three-level address tree for a picker: a province holds CityBean cities, and each city holds
 * AreaBean districts. Only the two lists, the province name through the picker method and the
 * district id can be read back; the other ids and names have setters only.
 */
package com.prinetor.textile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address picker, with its cities and their districts.
 */
public class JsonBean {
    private String id;
    private String name;
    private List<CityBean> cityList;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /** What the picker shows: the name. */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String id;
        private String name;
        /**
         * Declared as ArrayList rather than List, so setArea takes only that class or its
         * subclasses.
         */
        private ArrayList<AreaBean> area;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<AreaBean> getArea() {
            return area;
        }

        public void setArea(ArrayList<AreaBean> area) {
            this.area = area;
        }

        public static class AreaBean {
            private String id;
            private String name;

            /**
             * AreaBean exposes its id but not its name.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
