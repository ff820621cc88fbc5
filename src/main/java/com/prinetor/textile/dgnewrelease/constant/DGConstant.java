/*
 * Collects app-wide constants: recommendation module codes, string keys, request codes, and int
 * codes for input field kinds, audit and shelf status, SMS purposes, message kinds and
 * personal-info fields. Several groups are tied to @IntDef annotations with SOURCE retention, so
 * Android lint can flag a stray int passed to an annotated parameter, but nothing is checked at
 * run time. Values repeat across groups and sometimes within one: VIEW_TYPE_ALL equals
 * VIEW_TYPE_MINE_WANT, and MATCH, MY_TAGS and SPEEDYLOGIN are all 1. A raw int alone therefore
 * cannot tell which constant was meant.
 */
package com.prinetor.textile.dgnewrelease.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DGConstant {
    //需求、供给
    public static final int TYPE_SUPPLY = 0;
    public static final int TYPE_DEMAND = 1;

    //推荐入口模块编码
    /**
     * 首页顶部banner
     */
    public static final String HOME_BANNER = "L701";
    /**
     * 发现顶部banner
     */
    public static final String FIND_BANNER = "L702";
    /**
     * 首页纺品
     */
    public static final String HOME_WEAVE_PRODUCT = "L703";
    /**
     * 首页纺原料
     */
    public static final String HOME_WEAVE_RAWMATERIAL = "L704";
    /**
     * 首页纺设备
     */
    public static final String HOME_WEAVE_DEVICE = "L705";
    /**
     * 首页纺配件
     */
    public static final String HOME_WEAVE_ACCESSORIES = "L706";
    /**
     * 首页纺产能
     */
    public static final String HOME_WEAVE_CAPACITY = "L707";
    /**
     * 首页纺科技
     */
    public static final String HOME_WEAVE_TECHNOLOGY = "L708";
    /**
     * 首页纺商城
     */
    public static final String MALL_HOME_BANNER = "L709";

    /**
     * These three ints reuse 0 to 2, the same values as the audit and shelf statuses, so their
     * meaning depends on the field that carries them.
     */
    public static final int TYPE_USER = 0;//用户
    public static final int TYPE_COMPANY = 1;//企业
    public static final int STSTEM = 2;//系统

    /**
     * Each key follows one pattern, the constant name lower-cased, so KEY_UNITS is "key_units".
     * Keep every value unique so that two keys never collide.
     */
    public static final String KEY_CATEGORY_ID = "key_category_id";
    public static final String KEY_CATEGORY_ROOT = "key_category_root";
    public static final String KEY_UNITS = "key_units";
    public static final String KEY_CATEGORIES = "key_categories";
    public static final String KEY_PATH = "key_path";
    public static final String KEY_OLD_DATA_ID_PATH = "key_old_data_id_path";
    public static final String KEY_OLD_DATA_NAME_PATH = "key_old_data_name_path";
    public static final String KEY_FROM_TYPE = "key_from_type";
    public static final String KEY_TYPE_SUPPLY_DEMAND = "key_type_supply_demand";
    public static final String KEY_SUPPLY_DEMAND_ID = "key_supply_demand_id";
    public static final String KEY_SUBMMIT_SUPPLY_DEMAND_ENTITY = "key_submmit_supply_demand_entity";

    /**
     * These two codes must keep distinct values so that the returned code alone tells a units
     * request from an area request.
     */
    public static final int REQ_CODE_UNITS = 0;
    public static final int REQ_CODE_AREA = 1;

    @IntDef({
            INPUT_TYPE_TEXT,
            INPUT_TYPE_NUMBER,
            INPUT_TYPE_TEXT_AREA,
            INPUT_TYPE_SELECT_SIMPLE,
            INPUT_TYPE_SELECT_MULTI,
            INPUT_TYPE_DATE,
            INPUT_TYPE_TIME,
            INPUT_TYPE_ADDRESS,
            INPUT_TYPE_NUMBER_DECIMAL,
            INPUT_TYPE_DATE_RANGE,
            INPUT_TYPE_FIBER,
            INPUT_TYPE_PERCENT,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputType {
    }

    //<editor-fold desc="编辑输入框类型">
    /**
     * 文本类型
     **/
    public static final int INPUT_TYPE_TEXT = 0;
    /**
     * 数字类型
     */
    public static final int INPUT_TYPE_NUMBER = 1;
    /**
     * 多行文本类型
     */
    public static final int INPUT_TYPE_TEXT_AREA = 2;
    /**
     * 单选
     */
    public static final int INPUT_TYPE_SELECT_SIMPLE = 3;
    /**
     * 多选
     */
    public static final int INPUT_TYPE_SELECT_MULTI = 4;
    /**
     * 日期型
     */
    public static final int INPUT_TYPE_DATE = 5;
    /**
     * 时间型
     */
    public static final int INPUT_TYPE_TIME = 6;
    /**
     * 地址型
     */
    public static final int INPUT_TYPE_ADDRESS = 7;
    /**
     * 数字型（单独一个.用于小数）
     */
    public static final int INPUT_TYPE_NUMBER_DECIMAL = 8;

    /**
     * 日期范围型
     */
    public static final int INPUT_TYPE_DATE_RANGE = 9;
    /**
     * 纤维类型
     */
    public static final int INPUT_TYPE_FIBER = 10;
    /**
     * 百分比类型
     */
    public static final int INPUT_TYPE_PERCENT = 11;
    //</editor-fold>

    @IntDef({STATUS_DOWN_SHELVES, STATUS_UP_SHELVES, STATUS_SOLDED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusShrelves {
    }


    /**
     * Includes the draft value -1 alongside 0 to 2. StatusShrelves also spans 0 to 2, so only the
     * annotation keeps an audit status from being passed where a shelf status is meant; for
     * example, STATUS_PASS_AUDIT and STATUS_UP_SHELVES are both 1.
     */
    @IntDef({STATUS_AWAITE_AUDIT, STATUS_PASS_AUDIT, STATUS_FAILURE_AUDIT,STATUS_DRAFT_AUDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusAudit {
    }

    /**
     * 草稿
     **/
    public static final int STATUS_DRAFT_AUDIT = -1;
    /**
     * 待审核
     **/
    public static final int STATUS_AWAITE_AUDIT = 0;
    /**
     * 审核通过
     **/
    public static final int STATUS_PASS_AUDIT = 1;
    /**
     * 审核未通过
     **/
    public static final int STATUS_FAILURE_AUDIT = 2;

    /**
     * 下架
     **/
    public static final int STATUS_DOWN_SHELVES = 0;
    /**
     * 上架
     **/
    public static final int STATUS_UP_SHELVES = 1;
    /**
     * 已售
     **/
    public static final int STATUS_SOLDED = 2;


    /**
     * 我想要的
     */
    public static final int VIEW_TYPE_MINE_WANT = 0;

    /**
     * 我产出的
     */
    public static final int VIEW_TYPE_MINE_RECEIVE = 1;

    /**
     * 我关注的
     */
    public static final int VIEW_TYPE_ALL = 0;

    /**
     * 按产品关注
     */
    public static final int VIEW_TYPE_PRODUCT = 1;

    /**
     * 按神机关注
     */
    public static final int VIEW_TYPE_BOOK = 2;

    /**
     * 类型:0 聊天
     */
    public static final int CHAT = 0;
    /**
     * 类型:1 即将匹配到的
     */
    public static final int MATCH = 1;
    /**
     * 类型:1 我的标签
     */
    public static final int MY_TAGS = 1;
    /**
     * 类型:1 极速登录
     */
    public static final int SPEEDYLOGIN = 1;

    /**
     * Covers the four SMS purposes with consecutive values 0 to 3, so SMS_TYPE_FAST_LOGIN is 3.
     */
    @IntDef({SMS_TYPE_REGISTER, SMS_TYPE_MODIFY_PASSWORD, SMS_TYPE_BIND_PHONE,SMS_TYPE_FAST_LOGIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SmsType {
    }

    /**
     * 发送短信验证码类型：register -> 注册
     **/
    public static final int SMS_TYPE_REGISTER = 0;
    /**
     * 发送短信验证码类型：modify_password -> 修改密码
     **/
    public static final int SMS_TYPE_MODIFY_PASSWORD = 1;
    /**
     * 发送短信验证码类型：bind_phone -> 绑定手机号码
     **/
    public static final int SMS_TYPE_BIND_PHONE = 2;
    /**
     * 发送短信验证码类型：fast_login -> 快速登录
     **/
    public static final int SMS_TYPE_FAST_LOGIN = 3;


    /**
     * 类型:4 文件
     */
    public static final int FILE_MESSAGE = 4;
    /**
     * 类型:1 图片
     */
    public static final int IMAGE_MESSAGE = 1;
    /**
     * 类型:2 拍照
     */
    public static final int TAKE_PHOTO_MESSAGE = 2;
    /**
     * 类型:3 位置
     */
    public static final int TAKE_LOCATION = 3;
    /**
     * 类型:5 视频
     */
    public static final int TACK_VIDEO = 5;

    /**
     * 类型:6 语音
     */
    public static final int TACK_VOICE = 6;

    /**
     * 类型:7 名片
     */
    public static final int BUSINESS_CARD = 7;

    /**
     * Personal-info field codes run from 2 to 13 without gaps, then jump to 21 for the header.
     * They overlap other int groups here; for example, PERSONAL_CONTACT and BUSINESS_CARD are both
     * 7.
     */
    public static final int PERSONAL_CERTIFICATION = 2;
    public static final int PERSONAL_PHONE = 3;
    public static final int PERSONAL_NICK_ANME = 4;
    public static final int PERSONAL_NAME = 5;
    public static final int PERSONAL_SEX =6;
    public static final int PERSONAL_CONTACT=7;
    public static final int PERSONAL_ADDRESS=8;
    public static final int PERSONAL_EMAIL=9;
    public static final int PERSONAL_QQ=10;
    public static final int PERSONAL_WX=11;
    public static final int PERSONAL_HOBBY=12;
    public static final int PERSONAL_ASSOCIATION=13;
    public static final int PERSONAL_HEADER=21;

}
