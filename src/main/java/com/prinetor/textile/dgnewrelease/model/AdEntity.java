package com.prinetor.textile.dgnewrelease.model;

public class AdEntity {
    /**
     * id : 1
     * code : 1
     * title : 厦门1
     * link : http://baidu.com1
     * innerJump : true
     * type : 1
     * url : http://image.baidu.com/search1
     */

    public String code;
    public int sourceId;
    public String title;
    public String link;
    public int innerType;
    public String url;
    //1,有跳转，2，无跳转
    public int targetType;
    //跳转商品区别类型
    public SourceDetail sourceDetailJson;

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing AdEntity.
     */
    public class SourceDetail{
        //1新供求，2资讯，3商城，4 banner
        public String type;
        public String id;
    }
}
