/*
 * Holds the full request addresses the client uses, as string constants built once when the class
 * is first initialized. Two base strings come from the JVM system property "textile.server", each
 * with its own fallback: one prefixes the web page addresses and the other, with "/V2" appended,
 * prefixes every API endpoint. Each endpoint constant is that API base followed by a fixed path,
 * so callers read a field and hand it to their HTTP layer. There are no methods and no instance
 * state; the one ordering rule is that the two base fields are initialized before the constants
 * that concatenate them.
 */
package com.prinetor.textile.dgnewrelease.http;

/**
 * Description: 请求接口地址
 */

public class Urls {
    /**
     * Reads "textile.server" once, during class initialization, so setting the property after this
     * class has loaded changes no address. Without the property, the fallback host is used. This
     * field must stay declared above H5SCHEME and H5_HTTP_HEAD_PRODUCTION, because a static
     * initializer that names a later-declared static field by its simple name does not compile.
     */
    private static String H5HOST = System.getProperty("textile.server", "https://www.sample-host.example");
    /**
     * Reads the same property as H5HOST but with a different fallback. When the property is set,
     * both bases share one host and only the suffixes differ; only when it is unset do the web and
     * API hosts differ. "/V2" is appended either way: a property value S gives S + "/V2". The
     * value comes from a runtime call, so none of the constants built from it is a compile-time
     * constant. They are not inlined into other classes, and every reader sees the value computed
     * when this class loaded.
     */
    private static String SCHEME = System.getProperty("textile.server", "https://api.sample-host.example") + "/V2";
    /**
     * Web page base, H5HOST plus "/app"; with the property set to S this is S + "/app". API
     * constants never use it.
     */
    public static final String H5SCHEME = H5HOST + "/app";
    /**
     * Shows how every endpoint below is formed. With the property set to S this is S +
     * "/V2/info/getData"; without it, it is the API fallback host followed by "/V2/info/getData".
     */
    public static final String home = SCHEME + "/info/getData";
    public static final String ad = SCHEME + "/ad/getAdList";
    public static final String productCategory = SCHEME + "/product/getCatalogList";
    public static final String area = SCHEME + "/city/findArea";
    public static final String supplyDemandList = SCHEME + "/info/getInfoList";
    public static final String supplyDemandDetail = SCHEME + "/info/getInfo";
    public static final String upload = SCHEME + "/user/upload/uploadByOss";
    public static final String articleList = SCHEME + "/article/getArticleList";
    public static final String articleDetail = SCHEME + "/article/getArticleDetail";
    public static final String unitsList = SCHEME + "/info/getUnitList";//获取指定单位
    public static final String paramsStyleTemplate = SCHEME + "/info/getTemplate";//新增供需参数样式模板
    public static final String submitSupplyDemandInfo = SCHEME + "/info/submit";//提交供需信息

    /*
    下面为我的供需模块
     */
    public static final String mineSupplyDemandList = SCHEME + "/user/info/getInfoList";//获取个人名下供需
    /**
     * Like mineSupplyDemandList it sits under "/user/info", but it asks for the company's list
     * rather than the individual's.
     */
    public static final String getCompanyInfoList = SCHEME + "/user/info/getCompanyInfoList";//获取企业名下供需
    public static final String getCategoryForFirst = SCHEME + "/user/info/getCategoryForFirst";//获取供需科目(含自定义标签)
    public static final String modifySupplyDemandInfo = SCHEME + "/user/info/modify";//修改供需信息
    public static final String deleteSupplyDemandInfo = SCHEME + "/user/info/delete";//删除供需信息
    public static final String putawaySoldOut = SCHEME + "/user/info/update";//上架 下架
    public static final String mineIntroduction = SCHEME + "/user/info/getMine";//获取我的简介
    public static final String enterpriseIntroduction = SCHEME + "/user/company/getCompanyIntroduce";
    public static final String mineIntroductionEdit = SCHEME + "/user/info/edit";//编辑我的简介
    public static final String enterpriseIntroductionEdit = SCHEME + "/user/company/editCompanyIntroduce";//编辑企业简介
    //下面是个人供需首页
    public static final String userHome = SCHEME + "/user/info/getUserHome";
    public static final String userSupplyDemandList = SCHEME + "/user/info/getUserInfoList";//获取个人的供需列表
    public static final String getEditSupplyDemandDetail = SCHEME + "/user/info/getInfo";//获取供需编辑详情
    public static final String getCollections = SCHEME + "/user/info/getCollections";//获取收藏列表
    public static final String collect = SCHEME + "/user/info/collect";//收藏
    public static final String unCollect = SCHEME + "/user/info/cancelCollect";//取消收藏
    public static final String getProductCollections = SCHEME + "/mall/production/getProductionsCollectedList";//获取产品收藏列表
    /**
     * collectProduct and unCollectProduct resolve to the same URLs as collectProduction and
     * cancelCollect in the mall group, so the two pairs are interchangeable at runtime.
     */
    public static final String collectProduct = SCHEME + "/mall/production/collectProduction";//收藏
    public static final String unCollectProduct = SCHEME + "/mall/production/cancelCollect";//取消收藏
    public static final String getQRCodeAddress = SCHEME + "/user/info/getQRCodeAddress";//获取二维码地址

    /*
    下面是资讯模块
     */
    public static final String getNewsCatalogs = SCHEME + "/product/getNewsCatalogList";//获取资讯科目列表
    /**
     * News lists and details live under "/article" like articleList and articleDetail, but with
     * different paths, so the two pairs reach different endpoints.
     */
    public static final String getNewsList = SCHEME + "/article/getInfoLists";//获取资讯列表
    public static final String getNewsDetail = SCHEME + "/article/findInfoById";//获取资讯详情

    /*
    下面是用户及用户工具类接口
     */
    public static final String sendSmsCode = SCHEME + "/user/account/sendSmsCode";//获取验证码
    public static final String fullUserName = SCHEME + "/user/account/fullUserName";//完善用户姓名
    public static final String fullUserByForce = SCHEME + "/user/account/saveFullUserByForce";//完善用户信息
    public static final String register = SCHEME + "/user/account/regUserByMobile";//注册
    public static final String modifyPwdByMobile = SCHEME + "/user/account/modifyPwdByMobile";//忘记密码
    /**
     * Resolves to exactly the same URL as modifyPwdByMobile, whatever its comment says, so both
     * fields send requests to one endpoint.
     */
    public static final String modifyPwd = SCHEME + "/user/account/modifyPwdByMobile";//找回密码通过原密码
    public static final String login = SCHEME + "/user/account/login";//登录
    public static final String speedyLogin = SCHEME + "/user/account/loginByCode";//快速登录
    public static final String wxLogin = SCHEME + "/user/account/loginByThirdParty";//微信登录
    public static final String wxBindRegister = SCHEME + "/user/account/addMobileByThirdParth";//微信绑定注册
    public static final String getCertificationToken = SCHEME + "/certification/getCertificationToken";//获取上传凭证
    /**
     * getPersonalInfo has no note of its own; it reads "/user/profile/getUserProfile", while
     * getDetailInfo reads a different profile path.
     */
    public static final String getPersonalInfo = SCHEME + "/user/profile/getUserProfile";
    public static final String getDetailInfo = SCHEME + "/user/profile/getDetailInfo";//获取个人基本信息
    public static final String getCompanyDetailInfo = SCHEME + "/user/company/getDetailInfo";//获取企业基本信息
    public static final String getUserIdentityList = SCHEME + "/user/getIdentityList";//获取当前身份列表
    public static final String getCurrentIdentityInfo = SCHEME + "/user/getIdentifyInfo";//获取当前用户的身份及信息
    public static final String switchCurrentIdentity = SCHEME + "/user/modifyCurrentIdentify";//切换当前用户身份
    public static final String getEnterpriseList = SCHEME + "/user/company/getMyCompanyList";//获取企业列表
    public static final String createEnterprise = SCHEME + "/user/company/newVersionAddCompany";//创建企业
    public static final String eidtEnterprise = SCHEME + "/user/company/newVersionEditCompany";//修改企业信息
    public static final String getEnterpriseInfo = SCHEME + "/user/company/getCompanyInfoForEdit";//获取企业信息
    public static final String saveEnterpriseCertificationInfo = SCHEME + "/user/company/saveCertificationMetarial";//保存企业（认证）信息
    public static final String modifyUser = SCHEME + "/user/profile/modify";//修改个人信息
    public static final String editUserInfo = SCHEME + "/user/profile/editUserInfo";//修改个人信息注册后版本
    public static final String editCompanyInfo = SCHEME + "/user/company/editCompanyInfo";//修改企业信息(注册后版本）
    public static final String getCertificationMaterial = SCHEME + "/certification/getCertificationMaterial";//获取认证资料
    public static final String saveCertificationMetarial = SCHEME + "/user/saveCertificationMetarial";//保存认证资料
    public static final String getSystemSetting = SCHEME + "/user/getSystemSetting";//获取个人系统设置
    public static final String modifySystemSetting = SCHEME + "/user/modifySystemSetting";//修改系统设置
    public static final String modifyMobile = SCHEME + "/user/account/modifyMobile";//修改手机号
    public static final String saveTags = SCHEME + "/user/tag/saveTags";//保存常用标签
    public static final String getTopTags = SCHEME + "/user/tag/getTopTags";//获取顶层标签（用于搜索）
    public static final String getTagTree = SCHEME + "/user/tag/getTagTree";//获取标签树
    public static final String getPersonalTagTree = SCHEME + "/user/tag/getPersonalTagTree";//获取个人标签树
    public static final String getCompanyTagTree = SCHEME + "/user/tag/getCompanyTagTree";//获取企业标签树
    public static final String getMyCompanyTags = SCHEME + "/user/tag/getMyCompanyTags";//标签的第一页（企业用户）
    public static final String getMyTags = SCHEME + "/user/tag/getMyTags";//个人用户常用标签
    public static final String getMyPersonalSelectTags = SCHEME + "/user/tag/getMyPersonalTags";//个人用户常用标签
    /**
     * Resolves to the same URL as getMyCompanyTags, so the two names are interchangeable. The
     * personal counterpart does not follow this pattern: getMyPersonalSelectTags uses a different
     * path from getMyTags.
     */
    public static final String getMyCompanySelectTags = SCHEME + "/user/tag/getMyCompanyTags";//企业用户常用标签

    /**
     * The two recommendation endpoints share the "/recommend" prefix and differ only in the last
     * segment.
     */
    public static final String getIndex = SCHEME + "/recommend/index";//获取首页推荐
    public static final String getList = SCHEME + "/recommend/list";//获取不同类型的列表
    public static final String discover = SCHEME + "/user/info/discover";//发现首页
    //极光推送注册id
    public static final String bindJpushClientId = SCHEME + "/user/profile/bindJpushClientId";

    //消息中心
    public static final String getUnreadMessageCount = SCHEME + "/message/getUnreadMessageCount";//获取未读消息数
    public static final String getIntelligentMatchMessageList = SCHEME + "/message/getIntelligentMatchMessageList";//获取智能推荐信息列表
    public static final String getSystemMessageList = SCHEME + "/message/getSystemMessageList";//获取系统消息列表

    //个人信息
    public static final String getCertificationProfile = SCHEME + "/user/profile/getCertificationProfile";//获取个人认证信息
    public static final String addFeedback = SCHEME + "/user/addFeedback";//添加反馈
    //企业个人名片
    public static final String getCompanyMain = SCHEME + "/user/company/getCompanyMain";//获取企业名片
    public static final String getUserCompanyMain = SCHEME + "/user/company/getUserCompanyMain";
    //获取证书地址
    public static final String getCertificationBookModelAddress = SCHEME + "/system/getCertificationBookModelAddress";//获取证书地址
    //    邀请
    public static final String inviteAdministrator = SCHEME + "/user/company/inviteAdministrator";//邀请认证请求
    public static final String inviteMember = SCHEME + "/user/company/inviteMember";//邀请加入提交接口

    //设置消息已读
    public static final String setMessageAsReadBatch = SCHEME + "/message/setMessageAsReadBatch";//批量已读
    public static final String setMessageAsRead = SCHEME + "/message/setMessageAsRead";//单条已读

    //辅料商城
    public static final String getCompanyProductionList = SCHEME + "/mall/production/getCompanyProductionList";//获取首页产品列表
    public static final String getWeavingTypeForCondition = SCHEME + "/mall/weaving/getWeavingTypeForCondition";//获取产品条件(可供编织列表)
    public static final String getDevTypeForSelection = SCHEME + "/mall/dev/getDevTypeForSelection";//获取某编织工艺下的已有设备列表
    public static final String getPartsTree = SCHEME + "/mall/parts/getPartsTree";//获取配件树
    public static final String getMyProductionDetail = SCHEME + "/mall/production/getMyProductionDetail";//获取个人产品详情
    public static final String getProductionDetail = SCHEME + "/mall/production/getProductionDetail";//获取产品详情
    /**
     * These two differ from getMyProductionDetail and getProductionDetail only by a suffix on the
     * path. Both pairs stay available as separate URLs, so callers choose one by field.
     */
    public static final String getMyProductionDetailTemp = SCHEME + "/mall/production/getMyProductionDetailV2060400";//获取个人产品详情
    public static final String getProductionDetailTemp = SCHEME + "/mall/production/getProductionDetailV2060400";//获取产品详情
    public static final String collectProduction = SCHEME + "/mall/production/collectProduction";//收藏
    public static final String cancelCollect = SCHEME + "/mall/production/cancelCollect";//取消收藏
    public static final String getNewRelatedCompanyProductionsList = SCHEME + "/mall/production/getNewRelatedCompanyProductionsList";//产品的目标机构
    public static final String getMyRelatedCompanies = SCHEME + "/user/company/getMyRelatedCompanies";
    public static final String getMyRelatedUsers = SCHEME + "/user/getMyRelatedUsers";
    public static final String orderProduction = SCHEME + "/mall/order/orderProduction";//下单
    /**
     * In the order group, "Want" in a field name maps to "Purchase" in the path and "Receive" maps
     * to "Sold". Match fields to server paths by these segments, not by the field names.
     */
    public static final String getMyWantOrderList = SCHEME + "/mall/order/getMyPurchaseOrderingList";//获取我的求购列表
    public static final String getMyReceiveOrderList = SCHEME + "/mall/order/getMySoldOrderingList";//获取我的承接列表
    public static final String getMyWantOrderDetail = SCHEME + "/mall/order/getMyPurchaseOrderingDetail";//获取求购详情
    public static final String getMyReceiveOrderDetail = SCHEME + "/mall/order/getMySoldOrderingDetail";//获取承接详情
    public static final String followOrder = SCHEME + "/mall/order/fallowUpMySoldOrdering";//获取承接跟单
    /**
     * Unlike the "/mall/order" entries around it, these two live under "/rs/order", though they
     * still sit behind the same versioned API base.
     */
    public static final String followOrderReply = SCHEME + "/rs/order/followReply/followUp";//提交跟单回复
    public static final String followOrderReplyList = SCHEME + "/rs/order/followReply/page";//获取跟单回复列表
    /**
     * The path carries the same suffix as the Temp detail fields, so this list goes with that
     * endpoint family rather than with getProductionsListByProductionType.
     */
    public static final String getMyMallList = SCHEME + "/mall/production/getMyProductionsListByProductionTypeV2060400";//获取我的商城列表
    public static final String upOrOffProduct = SCHEME + "/mall/production/upOrOffProduction";//产品上下架

    //企业标签跳转
    public static final String deleteProduct = SCHEME + "/mall/production/deleteProduction";//删除产品
    public static final String getCompanyTag = SCHEME + "/user/tag/getCompanyTagAndLastSubTags";//获取标签
    //公共模块
    public static final String searchProductList = SCHEME + "/mall/production/searchProductionsList";//产品搜索
    /**
     * getTagCompanyList and getTagUserProductionsList resolve to the same URL, so both names reach
     * one endpoint.
     */
    public static final String getTagCompanyList = SCHEME + "/user/getRelatedUsersAndCompaniesByTagId";//标签相关的用户和企业
    public static final String getTagUserProductionsList = SCHEME + "/user/getRelatedUsersAndCompaniesByTagId";
    //分享模块
    public static final String getInfoShareInfo = SCHEME + "/user/info/getShareInfo";//获取供需信息分享数据
    /**
     * Each share-data endpoint ends in "getShareInfo" and differs only by module prefix: article,
     * user info, mall production or user.
     */
    public static final String getArticleShareInfo = SCHEME + "/article/getShareInfo";//获取资讯信息分享数据
    public static final String getProductShareInfo = SCHEME + "/mall/production/getShareInfo";//获取产品信息分享数据
    public static final String getUserShareInfo = SCHEME + "/user/getShareInfo";//获取用户信息分享数据
   //获取最新版本
    public static final String getNewestClientVersion = SCHEME + "/system/getNewestClientVersion";

    //获取标签新的动态接口
    public static final String getUserPropertiesTagAndLastSubTags = SCHEME + "/user/tag/getUserPropertiesTagAndLastSubTags";//获取属性标签列表
    public static final String getMyUserPropertiesSelectTags = SCHEME + "/user/tag/getMyUserPropertiesSelectTags";//获取用户已选标签
    public static final String saveUserPropertiesTags = SCHEME + "/user/tag/saveUserPropertiesTags"; //保存标签


    //宣传跳转地址
    public static String H5_HTTP_HEAD_PRODUCTION = H5HOST + "/app/order/production.html";

    //产品宣传页
    public static final String getProductionListForMain = SCHEME + "/mall/production/getProductionListForMain";//首页推荐产品

    //供需宣传页
    public static final String getAllCompaniesForProductionMainPage = SCHEME + "/user/company/getAllCompaniesForProductionMainPage";//首页推荐企业
    //猜你喜欢
    public static final String getCompaniesForProductionMainPage2 = SCHEME + "/user/company/getCompaniesForProductionMainPage2";//猜你喜欢
    /**
     * Shares its path pattern with getMyMallList but lacks the suffix and the "My" prefix, so the
     * two are separate endpoints.
     */
    public static final String getProductionsListByProductionType = SCHEME + "/mall/production/getProductionsListByProductionType";//产品动态接口
    public static final String getProductionCatagory = SCHEME + "/mall/production/getProductionCatagory";//获取产品分类
    /**
     * Same URL as userHome; either field reaches one endpoint.
     */
    public static final String getUserMain = SCHEME + "/user/info/getUserHome";//获取个人供需名片
    /**
     * Despite the field name, the path is the general "/user/getUserList".
     */
    public static final String getUsersForProductionMainPage = SCHEME + "/user/getUserList";//获取产品首页推荐用户列表


    //进入工具页面 判断是否开通产品
    public static final String getBusinessPermission = SCHEME + "/system/getAuthorityOfBusiness";//消息中心获取是否开通

}
