/*
 * Holds a goods record for display as a mutable bean whose fields are read and written only
 * through getter and setter pairs. Several getters turn stored values into text. A price of 0
 * reads as 面议 (price by negotiation), and other prices go through FormatUtils.double1. A type of
 * "0" reads as 全新 (new), and any other value as 二手 (second-hand). Shelf codes 0, 1 and 2 read as
 * on shelf, off shelf and sold. Because of that, those properties do not round-trip between setter
 * and getter. Unlike CjGoods, the name getters here return null as stored, and image_list is a
 * single String.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.FormatUtils;

/**
 * Declares no constructor, so Strings start null, numbers 0 and isSelect false; even then getPrice
 * returns 面议 and getType returns 二手.
 */
public class Goods extends BaseBean {

    /**
     * A plain String here, not a list of image objects; no parsing is done on it in this class.
     */
    private String image_list;
    private String breadth;
    private String groove;
    private String supply_demand;
    /**
     * goods_name and user_name are declared below these accessors; Java allows this and the order
     * has no effect.
     */
    public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}



    private String code;
    private String goods_name;
    private String user_name;
    /**
     * The field starts with a capital letter, but its accessors are getLastClassName and
     * setLastClassName, so bean-style tools see a property named lastClassName.
     */
    private String LastClassName;
    /**
     * Stored as a double but exposed as a String by getPrice, so the number can only be read back
     * as formatted text or the 面议 label.
     */
    private double price;
    private String estimate;
	private long check_time;
    private long modify_time;
    private long delete_time;

    private String status;

    private String user_type;
    private int id;
    private String identifier;
    private String title;
    private int area;
    private int stock;
    private int validity;
    private String type;
    private int user_id;
    private String video;
    private String device_year;
    private String classify_id;
    private int goods_num;
    private String location_id;
    private String areaName;
    private int goods_id;
    private String detail;
    private String attribute;
    private int province;
    private int city;
    private String cityName;
    private String provinceName;
    private int check_uid;
    private String instructions;
    private String oname;
    private long down_time;
    private String shelf_status;
    private long up_time;
    private String url;
    private String enable_status;
    private long create_time;

    private String stitch;
    private boolean isSelect;
    /**
     * imgUrl, url and image_list are three separate fields; setting one does not fill the others.
     */
    private String imgUrl;




    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public String getLastClassName() {
        return LastClassName;
    }

    /**
     * Assigns without this because the parameter lastClassName differs in case from the field.
     */
    public void setLastClassName(String lastClassName) {
        LastClassName = lastClassName;
    }

    /**
     * Returns 面议 when price compares equal to 0, which includes -0.0. Any other value, negative
     * ones and NaN included, is passed to FormatUtils.double1. For example, price 0 gives 面议,
     * while price 12.5 gives the String form of FormatUtils.double1(12.5).
     */
    public String getPrice() {
        if (price == 0) {
            return "面议";
        } else {
            // Concatenating with an empty string turns whatever double1 returns into a String.
            return "" + FormatUtils.double1(price);
        }

    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }


    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getBreadth() {
        return breadth;
    }

    public void setBreadth(String breadth) {
        this.breadth = breadth;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }


    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public long getDown_time() {
        return down_time;
    }

    public void setDown_time(long down_time) {
        this.down_time = down_time;
    }

    /**
     * Returns null when unset, unlike CjGoods, which returns an empty string for the same getter;
     * callers must check for null.
     */
    public  String getCityName() {
        return cityName ;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public  String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * 0 全新，其他为二手
     */
    public String getType() {
        // equals is called on the literal, so a null type does not throw; null, like any value
        // other than "0", falls through to 二手.
        if ("0".equals(type)){
            return  "全新";
        }
        return  "二手";
    }

    /**
     * Stores the raw code; getType never returns it, only one of its two labels.
     */
    public void setType(String type) {
        this.type = type;
    }


    public String getSupply_demand() {
        return supply_demand;
    }

    public void setSupply_demand(String supply_demand) {
        this.supply_demand = supply_demand;
    }

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDevice_year() {
        return device_year;
    }

    public void setDevice_year(String device_year) {
        this.device_year = device_year;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String getGroove() {
        return groove;
    }

    public void setGroove(String groove) {
        this.groove = groove;
    }
    /**
     * Returns the stored String unchanged; no splitting into separate images happens here.
     */
    public String getImage_list() {
        return image_list;
    }

    public void setImage_list(String image_list) {
        this.image_list = image_list;
    }




    public long getUp_time() {
        return up_time;
    }

    public void setUp_time(long up_time) {
        this.up_time = up_time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEnable_status() {
        return enable_status;
    }

    public void setEnable_status(String enable_status) {
        this.enable_status = enable_status;
    }


    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    /**
     * Returns null as stored when unset, unlike the empty-string rule in CjGoods.
     */
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }



    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getStitch() {
        return stitch;
    }

    public void setStitch(String stitch) {
        this.stitch = stitch;
    }

    /**
     * Same mapping as in CjGoods: "1" gives 下架, "2" gives 已售 and "0" gives 上架, while anything
     * else, null included, comes back unchanged.
     */
    public String getShelf_status() {
        if ("1".equals(shelf_status)){
            return "下架";
        }else if ("2".equals(shelf_status)) {
            return "已售";
        }else if ("0".equals(shelf_status)) {
            return "上架";
        }  else {
            return  shelf_status;
        }
    }

    /**
     * Stores the raw code; the getter above never returns "0", "1" or "2" as written.
     */
    public void setShelf_status(String shelf_status) {
        this.shelf_status = shelf_status;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public long getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(long delete_time) {
        this.delete_time = delete_time;
    }

    public long getModify_time() {
        return modify_time;
    }

    public void setModify_time(long modify_time) {
        this.modify_time = modify_time;
    }


    public int getCheck_uid() {
        return check_uid;
    }

    public void setCheck_uid(int check_uid) {
        this.check_uid = check_uid;
    }

    public long getCheck_time() {
        return check_time;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    /**
     * Paired with setSelect, so JavaBeans-style tools see a boolean property named select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
