/*
 * Read-only report holding a device's detail as GoodsDetailDate and the list of nested Part
 * entries used for it. Part is mostly read-only, but price, allPrice and gys also have setters, so
 * a screen may rewrite those three after loading.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A repair report of a device, with the parts it used.
 */
public class Delegate extends BaseBean {
    private GoodsDetailDate device;
    private List<Part> parts;

    public GoodsDetailDate getDevice() {
        return device;
    }

    public List<Part> getParts() {
        return parts;
    }

    /**
     * A part used in the repair.
     */
    public static class Part implements Serializable {
        private String name;
        private String modelNumber;
        private String unit;
        /**
         * number and lessNum are doubles, so fractional quantities are allowed; price and allPrice
         * are text instead.
         */
        private double number;
        private double lessNum;
        private String price;
        /**
         * Nothing here recomputes allPrice from price and number, so a changed price leaves
         * allPrice as it was.
         */
        private String allPrice;
        private String gys;
        private String changeTime;
        private String remark;
        /**
         * A String field, not the same as the outer class's parts list.
         */
        private String parts;

        public String getName() {
            return name;
        }

        public String getModelNumber() {
            return modelNumber;
        }

        public String getUnit() {
            return unit;
        }

        public double getNumber() {
            return number;
        }

        public double getLessNum() {
            return lessNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(String allPrice) {
            this.allPrice = allPrice;
        }

        public String getGys() {
            return gys;
        }

        public void setGys(String gys) {
            this.gys = gys;
        }

        public String getChangeTime() {
            return changeTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getParts() {
            return parts;
        }
    }
}
