/*
 * Holds the full record for one goods listing as a flat bean extending BaseBean. It carries scalar
 * fields for the item, its publisher and its location, plus lists of Classify, GoodsInsList,
 * GoodsImageList and GoodsVideoDetail entries. Fields are reached through getter and setter pairs
 * with no shared state and no required call order. Price is the exception: it is stored as a
 * double but getPrice returns it as display text. Unset numeric fields read as 0 and unset String
 * and List fields read as null, so callers must handle both.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.FormatUtils;

import java.util.List;

/**
 * Accessor names follow the field spellings exactly, including getpProvinceName and
 * getLastClassName. Any code that maps property names to these fields has to match that spelling
 * and case.
 */
public class GoodsDetailDate extends BaseBean {
    /**
     * Held as a String, so the 0 and 1 codes must be compared as text, for example
     * "1".equals(getSupply_demand()), not as numbers.
     */
    private String supply_demand;  //供货还是采购  0 供货  1 采购
    private String classify_id;  //分类ID
    private String standard; //布拉尺寸
    private String instructions; //说明
    private String applicable_models; //适用机型
    private String model; //型号
    private String code; //编号
    /**
     * A long that reads 0 when never set, so display code cannot tell an unset time from a real
     * zero.
     */
    private long create_time;  //发布日期
    /**
     * An int flag with no meaning fixed here; it defaults to 0 when never set.
     */
    private int is_collect;
    private String video_url; //视频封面
    private String video_name;
    private String type; //发布状态
    private int user_id;
    /**
     * Independent of goods_id below. Both are plain ints, set separately and each 0 when absent.
     */
    private int id;
    private String title;  //标题
    private String video; //视频
    /**
     * Stored as a double but read only as text through getPrice. Both setters, the double one and
     * the int one, write this same field.
     */
    private double price; //报价
    private int user_type;  //类型
    private int is_auth; // 是否认证通过 0 未认证 1 已认证
    /**
     * A String, so the approval code 1 is matched as text; an unset status is null rather than a
     * code.
     */
    private String status; //审核状态  1=>通过
    private String detail; //说明
    private int area; //区域
    private String breadth; //布拉尺寸
    private int city; //城市
    private int province; //省份
    private String estimate; //预估采购量
    /**
     * up_time and down_time are set independently, and nothing in this class checks that one comes
     * after the other.
     */
    private long up_time; //上架时间
    private int validity; //有效期天数
    private String cityName;  //市
    private String provinceName; //省份
    private String areaName; //区域
    /**
     * Like status, this code is text and is null when never set.
     */
    private String enable_status;  //可用状态  1=》可用
    private String attribute; //货品属性
    private long down_time; //下架时间
    private String shelf_status;  //上架状态
    private String delivery_date;
    private int goods_id;
    private String delegate_id;
    private int goods_num;

    /**
     * Starts with a capital letter, unlike the other fields, so its setter can assign it without
     * this. and without shadowing.
     */
    private String LastClassName;
    private String user_logo;
    private String user_name;
    private String user_tel;
    private String delegate_status; //0==》待对接 1 =》已对接 2==》完成交易

    private String device_year;   //设备年限
    private String groove;   //槽牙
    private int lot_size;    //布大小
    private String stitch;    //装缝针数
    private String produce;  //产地
    private String manufacturer;  //厂家
    private String unit_attach;  //配套附件
    private int stock;   //库存
    private String processing_capacity; //加工能力
    /**
     * Null until set. Code that iterates it needs a null check, and the same applies to ins_list,
     * image_list and video_detail.
     */
    private List<Classify> service_lists; //服务列表

    private String identifier;

    private List<GoodsInsList> ins_list;

    private List<GoodsImageList> image_list;

    private List<GoodsVideoDetail> video_detail;

    /**
     * These three names sit beside cityName, provinceName and areaName as separate fields, and no
     * code here copies values between the two groups.
     */
    private String pProvinceName;
    private String pCityName;
    private String pAreaName;

    public String getpProvinceName() {
        return pProvinceName;
    }

    public void setpProvinceName(String pProvinceName) {
        this.pProvinceName = pProvinceName;
    }

    public String getpCityName() {
        return pCityName;
    }

    public void setpCityName(String pCityName) {
        this.pCityName = pCityName;
    }

    public String getpAreaName() {
        return pAreaName;
    }

    public void setpAreaName(String pAreaName) {
        this.pAreaName = pAreaName;
    }

    public String getDelegate_id() {
        return delegate_id;
    }

    public void setDelegate_id(String delegate_id) {
        this.delegate_id = delegate_id;
    }


    public String getProduce() {
        return produce;
    }

    public void setProduce(String produce) {
        this.produce = produce;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLastClassName() {
        return LastClassName;
    }

    public void setLastClassName(String lastClassName) {
        // The parameter lastClassName differs from the field LastClassName only in case, so the
        // bare assignment writes the field.
        LastClassName = lastClassName;
    }

    public String getDelegate_status() {
        return delegate_status;
    }

    public void setDelegate_status(String delegate_status) {
        this.delegate_status = delegate_status;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public List<Classify> getService_lists() {
        return service_lists;
    }

    public void setService_lists(List<Classify> service_lists) {
        this.service_lists = service_lists;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getUnit_attach() {
        return unit_attach;
    }

    public void setUnit_attach(String unit_attach) {
        this.unit_attach = unit_attach;
    }

    /**
     * Takes a double; a call with a double argument picks this overload instead of the int one.
     */
    public void setPrice(double price) {
        this.price = price;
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

    /**
     * The goods_no field is declared below its accessors. Java resolves fields whatever their
     * position, so moving the declaration changes nothing.
     */
    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    private String goods_no;//货号

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    private String goods_name; //商品名称


    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getProcessing_capacity() {
        return processing_capacity;
    }

    public void setProcessing_capacity(String processing_capacity) {
        this.processing_capacity = processing_capacity;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public String getApplicable_models() {
        return applicable_models;
    }

    public void setApplicable_models(String applicable_models) {
        this.applicable_models = applicable_models;
    }

    public String getGroove() {
        return groove;
    }

    public void setGroove(String groove) {
        this.groove = groove;
    }

    public int getLot_size() {
        return lot_size;
    }

    public void setLot_size(int lot_size) {
        this.lot_size = lot_size;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }


    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getStitch() {
        return stitch;
    }

    public void setStitch(String stitch) {
        this.stitch = stitch;
    }


    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }


    public long getDown_time() {
        return down_time;
    }

    public void setDown_time(long down_time) {
        this.down_time = down_time;
    }

    public String getCityName() {
        return cityName;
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

    public String getProvinceName() {
        return provinceName;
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

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getEnable_status() {
        return enable_status;
    }

    public void setEnable_status(String enable_status) {
        this.enable_status = enable_status;
    }

    /**
     * Builds display text from the stored double. Exactly zero gives the fixed label 面议 in place
     * of a number; any other value is passed to FormatUtils.double1. For example, after
     * setPrice(0) this returns 面议, and after setPrice(12.5) it returns the text of
     * FormatUtils.double1(12.5).
     */
    public String getPrice() {

        // This is an exact comparison. Both 0.0 and -0.0 match, but a tiny value such as 0.001
        // does not and goes on to formatting.
        if (price == 0) {
            return "面议";
        }

        // Prefixing an empty string turns the result of double1 into a String, whatever type
        // double1 returns.
        return "" + FormatUtils.double1(price);
    }

    /**
     * An int argument selects this overload and widens to a double, so setPrice(3) stores 3.0 and
     * getPrice then formats 3.0.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getShelf_status() {
        return shelf_status;
    }

    public void setShelf_status(String shelf_status) {
        this.shelf_status = shelf_status;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object; the image and video getters below do the same.
     */
    public List<GoodsInsList> getIns_list() {
        return ins_list;
    }

    public void setIns_list(List<GoodsInsList> ins_list) {
        this.ins_list = ins_list;
    }

    public List<GoodsImageList> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<GoodsImageList> image_list) {
        this.image_list = image_list;
    }

    public List<GoodsVideoDetail> getVideo_detail() {
        return video_detail;
    }

    public void setVideo_detail(List<GoodsVideoDetail> video_detail) {
        this.video_detail = video_detail;
    }
}
