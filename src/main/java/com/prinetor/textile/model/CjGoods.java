/*
 * Holds one goods record as a mutable bean of many flat fields, each read and written through a
 * matching getter and setter with no checks. Most accessors pass values straight through. A few
 * shape the output: the city, province and area name getters turn null into an empty string, and
 * the shelf status getter turns the codes "0", "1" and "2" into the labels for on shelf, off shelf
 * and sold. Nothing ties related fields together, such as the numeric region codes and their
 * names, or the two model number fields and the two year fields. Image details are kept as a list
 * of GoodsImageList objects.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

import java.util.List;

/**
 * Declares no constructor, so an instance starts from Java defaults: null for each String and for
 * the image list, 0 for the ints, longs and price, and false for isSelect. A getter called before
 * its setter returns those defaults, except the three name getters, which give an empty string.
 */
public class CjGoods extends BaseBean {

    private String identifier;
    private String attribute;
    /**
     * Province, city and area are int codes here, while their display names live in provinceName,
     * cityName and areaName further down. The two sets are written separately, so changing a code
     * does not update its name or the reverse.
     */
    private int province;
    /**
     * Price is a raw double with no rounding or formatting on the way in or out, unlike Goods,
     * whose getter returns price as text.
     */
    private double price;
    private String estimate;
    private int city;
    private String title;
    /**
     * particular_year and particularYear further down are two distinct fields with their own
     * accessors; writing one leaves the other unchanged, so callers must agree on which one they
     * fill.
     */
    private String particular_year;
    private int area;
    private int stock;
    private int validity;
    private String type;
    private String name;
    private int user_id;
    private int id;
    private String video;
    private String device_year;
    private String class3;
    private String class4;
    private String detail;
    private String instructions;
    private String classify_id;
    private int goods_num;
    /**
     * modelNumber and model_number further down are separate fields with separate accessors;
     * neither setter copies into the other.
     */
    private String modelNumber;
    private String enable_status;
    /**
     * Holds the raw shelf code exactly as set; getShelf_status translates it on read, so the
     * stored value and the returned value can differ.
     */
    private String shelf_status;
    private String width;
    private String location_id;
    private String areaName;
    private int goods_id;
    private String breadth;
    private String distance;
    private String number;
    private String code;
    private String cityName;
    private String provinceName;
    private String user_type;
    private int root_id;
    /**
     * The run of short-named String fields from here on is only stored and returned by each one's
     * accessor pair, with no checks or conversion.
     */
    private String shscpz;
    private String bb;
    private String tqp;
    private String djz;
    private String jbg;
    private String ljdg;
    private String hk;
    private String zjlx;
    private String ldqbg;
    private String czc;
    private String dsz;
    private String ztzz;
    /**
     * lj and tl, like ycllx below, are public, so other code can write them without going through
     * the setter; since those setters only assign, both paths leave the same state.
     */
    public String lj;
    public String tl;
    private String cjp;
    private String zx;
    private String ljdj;
    private String lqzz;
    private String yclgg;
    private String sj;
    /**
     * type2 to type4 are ints whereas class2 to class4 are Strings, and the class links neither
     * group to type or classify_id.
     */
    private int type2;
    private int type3;
    private int type4;
    /**
     * The time fields are longs stored as given; the class applies no unit or conversion, so their
     * unit is whatever the caller supplies.
     */
    private long check_time;
    private int check_uid;
    private long modify_time;
    private long delete_time;
    /**
     * Because its accessors are named isSelect and setSelect, JavaBeans-style tools see this as a
     * boolean property called select, not isSelect.
     */
    private boolean isSelect;

    /**
     * Holds GoodsImageList entries, whereas Goods keeps its image_list as a single String, so the
     * two classes cannot share this property's type.
     */
    private List<GoodsImageList> image_list;//图片详情
    private String conditions;//条件

    private String class2;

    private String particularYear;
    private String model_number;//型号

    public String ycllx;//原材料类型
    private String supply_demand;//供求信息

    private String count;//数量

    /**
     * starting_speed is declared further down; Java lets a method use a field declared later in
     * the class, so the order has no effect.
     */
    public String getStarting_speed() {
        return starting_speed;
    }

    public void setStarting_speed(String starting_speed) {
        this.starting_speed = starting_speed;
    }

    public String getHk() {
        return hk;
    }

    public void setHk(String hk) {
        this.hk = hk;
    }

    public String getShscpz() {
        return shscpz;
    }

    public void setShscpz(String shscpz) {
        this.shscpz = shscpz;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getTqp() {
        return tqp;
    }

    public void setTqp(String tqp) {
        this.tqp = tqp;
    }

    public String getJbg() {
        return jbg;
    }

    public void setJbg(String jbg) {
        this.jbg = jbg;
    }

    public String getLjdg() {
        return ljdg;
    }

    public void setLjdg(String ljdg) {
        this.ljdg = ljdg;
    }

    public String getDjz() {
        return djz;
    }

    public void setDjz(String djz) {
        this.djz = djz;
    }

    public String getLjdj() {
        return ljdj;
    }

    public void setLjdj(String ljdj) {
        this.ljdj = ljdj;
    }

    public String getLqzz() {
        return lqzz;
    }

    public void setLqzz(String lqzz) {
        this.lqzz = lqzz;
    }

    public String getZx() {
        return zx;
    }

    public void setZx(String zx) {
        this.zx = zx;
    }

    public String getBb() {
        return bb;
    }

    public void setBb(String bb) {
        this.bb = bb;
    }

    public String getZtzz() {
        return ztzz;
    }

    public void setZtzz(String ztzz) {
        this.ztzz = ztzz;
    }

    public String getDsz() {
        return dsz;
    }

    public void setDsz(String dsz) {
        this.dsz = dsz;
    }

    public String getCzc() {
        return czc;
    }

    public void setCzc(String czc) {
        this.czc = czc;
    }

    public String getYclgg() {
        return yclgg;
    }

    public void setYclgg(String yclgg) {
        this.yclgg = yclgg;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public int getRoot_id() {
        return root_id;
    }

    public void setRoot_id(int root_id) {
        this.root_id = root_id;
    }

    public String getLdqbg() {
        return ldqbg;
    }

    public void setLdqbg(String ldqbg) {
        this.ldqbg = ldqbg;
    }

    /**
     * Declared after getStarting_speed, which reads the field below; field order in the source
     * does not change what the accessors see.
     */
    private String starting_time;//开车时间

    private String starting_speed;//开车速度

    public String getStarting_time() {
        return starting_time;
    }

    public void setStarting_time(String starting_time) {
        this.starting_time = starting_time;
    }

    public String getCjp() {
        return cjp;
    }

    public void setCjp(String cjp) {
        this.cjp = cjp;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getYcllx() {
        return ycllx;
    }

    public void setYcllx(String ycllx) {
        this.ycllx = ycllx;
    }

    public String getLj() {
        return lj;
    }

    public void setLj(String lj) {
        this.lj = lj;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public int getType3() {
        return type3;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    public int getType4() {
        return type4;
    }

    public void setType4(int type4) {
        this.type4 = type4;
    }

    public String getClass2() {
        return class2;
    }

    public void setClass2(String class2) {
        this.class2 = class2;
    }

    public String getParticular_year() {
        return particular_year;
    }

    public void setParticular_year(String particular_year) {
        this.particular_year = particular_year;
    }

    public String getModel_number() {
        return model_number;
    }

    public void setModel_number(String model_number) {
        this.model_number = model_number;
    }



    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getParticularYear() {
        return particularYear;
    }

    public void setParticularYear(String particularYear) {
        this.particularYear = particularYear;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, or null if setImage_list was never called; code that
     * iterates it needs a null check.
     */
    public List<GoodsImageList> getImage_list() {
        return image_list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list afterwards
     * show up through getImage_list.
     */
    public void setImage_list(List<GoodsImageList> image_list) {
        this.image_list = image_list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private long buy_time;//购买时间

    public long getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(long buy_time) {
        this.buy_time = buy_time;
    }

    public String getClass4() {
        return class4;
    }

    public void setClass4(String class4) {
        this.class4 = class4;
    }

    public String getClass3() {
        return class3;
    }

    public void setClass3(String class3) {
        this.class3 = class3;
    }

    public double getPrice() {
        return price;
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

    private String oname;

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    private long down_time;

    public long getDown_time() {
        return down_time;
    }

    public void setDown_time(long down_time) {
        this.down_time = down_time;
    }

    /**
     * Returns an empty string instead of null, so callers can display or concatenate it without a
     * check. setCityName still stores null, so the field itself can be null.
     */
    public String getCityName() {
        return cityName == null ? "" : cityName;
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

    /**
     * Same null-to-empty rule as getCityName; a name set to null reads back as an empty string, so
     * callers cannot tell unset from explicitly empty.
     */
    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getType() {
        return type;
    }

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

    /**
     * Returns the int city code, 0 when never set; it is independent of getCityName.
     */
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

    //商品状态
    private String status;
    private String groove;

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

    /**
     * url and up_time are declared after their accessors; this is legal in Java and does not
     * affect behaviour.
     */
    private String url;

    private long up_time;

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
     * The third name getter with the null-to-empty rule; the same getter in Goods returns null
     * unchanged.
     */
    public String getAreaName() {
        return areaName == null ? "" : areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }



    private long create_time;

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

    private String stitch;

    public String getStitch() {
        return stitch;
    }

    public void setStitch(String stitch) {
        this.stitch = stitch;
    }

    /**
     * Maps the stored code to a label: "0" gives 上架 (on shelf), "1" gives 下架 (off shelf) and "2"
     * gives 已售 (sold). For example, after setShelf_status("2") this returns 已售, not "2", so the
     * raw code cannot be read back through this getter.
     */
    public String getShelf_status() {
        // Calling equals on the literal keeps a null shelf_status from throwing; null fails every
        // test and reaches the final branch.
        if ("1".equals(shelf_status)) {
            return "下架";
        } else if ("2".equals(shelf_status)) {
            return "已售";
        } else if ("0".equals(shelf_status)) {
            return "上架";
        } else {
            // Any other value, null included, is returned unchanged, so unknown codes still reach
            // the caller.
            return shelf_status;
        }
    }

    /**
     * Takes the raw code. A label such as 上架 passed in is stored as is and returned unchanged,
     * since it matches none of the three codes.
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
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Assigns without this because the parameter select differs from the field name isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

}
