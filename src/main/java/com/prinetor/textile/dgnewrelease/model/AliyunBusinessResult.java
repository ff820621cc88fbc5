package com.prinetor.textile.dgnewrelease.model;

/**
 * Recognition result for a business licence image. Field names keep the snake_case keys of the
 * response, so renaming them to camelCase stops them being filled.
 */
public class AliyunBusinessResult {

    /**
     * request_id : IkIjbj8FadB6nI9b
     * address :
     * qrcode : {"left":58,"top":553,"height":94,"width":96}
     * capital : 500万
     * establish_date : 2016年03月16日
     * emblem : {"left":418,"top":397,"height":123,"width":125}
     * name :
     * valid_period : 自2016年03月16日至长期
     * reg_num :
     * success : true
     * business : 信息管理服务（不含信息管理依法须批准的项目）；软件开发；数字设备产品研发设计、技术开发。（以上范围不含国家法律法规、国务院决定对进入行业准入有特殊规定的项目）【依法须经批准的项目，经相关部门批准后方可开展经营活动】
     * title : {"left":113,"top":66,"height":37,"width":471}
     * stamp : {"left":446,"top":521,"height":131,"width":134}
     * angle : 0.0
     * type : 企业法人
     * person :
     * config_str : {"side":"face"}
     */

    public String request_id;
    public String address;
    public PositonParams qrcode;
    public String capital;
    public String establish_date;
    public PositonParams emblem;
    public String name;
    public String valid_period;
    public String reg_num;
    public boolean success;
    public String business;
    public PositonParams title;
    public PositonParams stamp;
    public float angle;
    public String type;
    public String person;
    public String config_str;

    /**
     * Box given by a corner plus size. For example, the sample qrcode, with left 58 and width 96,
     * spans 58 to 154, and with top 553 and height 94, spans 553 to 647.
     */
    public static class PositonParams {
        /**
         * left : 58
         * top : 553
         * height : 94
         * width : 96
         */

        public int left;
        public int top;
        public int height;
        public int width;
    }
}
