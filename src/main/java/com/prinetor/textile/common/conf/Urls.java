/*
 * Builds the server and web-page addresses the app calls, as static strings computed once when the
 * class is initialized. A static block reads the base host from the textile.server system
 * property, or uses a built-in default when it is absent. From that host it derives the web-page
 * host and the talent-centre base. Every REST endpoint is HTTP_HEAD plus a relative path, and
 * every page address is H5HOST plus a page path, so the one property switches all of them
 * together. The fields are plain static strings, so reassigning HTTP_HEAD or a host later does not
 * change addresses already built from it.
 */
package com.prinetor.textile.common.conf;

public class Urls {
  /**
   * This field has no initializer, so the static block below sets it. Fields that concatenate it
   * must be declared after that block: static initializers run in textual order, and an earlier
   * one would see null and produce a string starting with "null".
   */
  private static String HTTP_HOST;
  private static String H5HOST;
  private static String TALENT;

  /**
   * This is a compile-time constant, so code that reads it has false inlined when compiled, and
   * changing it means recompiling those users.
   */
  public static final boolean DEBUG_ENV = false ;
  static {
      // The property is read only once, at class initialization, so setting it later has no
      // effect. With the property set to some host H, HTTP_HEAD becomes H + "/fabric-mobile/rest/"
      // and LOGIN becomes H + "/fabric-mobile/rest/login/login".
      HTTP_HOST = System.getProperty("textile.server", "https://www.fabric-market.example");
      H5HOST = HTTP_HOST;
      // TALENT checks the property itself rather than HTTP_HOST. When the property is absent,
      // talent pages use their own default host; when it is present, they move under the same
      // server at H + "/talent".
      TALENT= System.getProperty("textile.server") == null ? "https://job.m.fabric-market.example" : HTTP_HOST + "/talent";
  }

  /*------new host-------*/
  public static String HTTP_HEAD                    = HTTP_HOST  + "/fabric-mobile/rest/";
  /**
   * Mutable and initially empty; unlike the address fields, it is not derived from any host.
   */
  public static String JPUSH_ALIAS = "";

  /*-------new h5-head-------*/
  public static String H5_HTTP_HEAD                 = H5HOST + "/h5/goods/goodsDetails.html";//编辑信息页--供求详情
  public static String H5_HTTP_HEAD_PRODUCT         = H5HOST + "/h5/goods/productionDetail.html";//编辑供求--自产自销---资料发布详情
  public static String H5_NEW_HTTP_HEAD             = H5HOST + "/h5/goods/newDetails.html";//编辑最新供求信息Head
  public static String H5_HTTP_HEAD_HOME            = H5HOST + "/h5/user/homepage.html";//店铺主页
  public static String H5_HTTP_HEAD_MINE_BUSINESS   = H5HOST + "/app/user/myBusiness.html";//我的业务
  public static String H5_HTTP_HEAD_MINE_PURCHASE   = H5HOST + "/app/user/myOrder/purchase.html";//我的交易--采购
  public static String H5_HTTP_HEAD_MINE_SELL       = H5HOST + "/app/user/myOrder/sell.html";//我的交易--销售
  /**
   * Ends with an open token= query parameter, so callers append the token value directly to this
   * string.
   */
  public static String H5_HTTP_HEAD_SERIES_MAMAGER  = H5HOST + "/app/series/index.html?token=";//系列管理

  /*-------user-------*/
  public static String LOGIN = HTTP_HEAD + "login/login";//用户-登录
  public static String RELOGIN = HTTP_HEAD + "login/reLogin";//用户重新登录
  public static String USER_REGISTER = HTTP_HEAD + "login/regUser";//用户-普通注册
  public static String COMPANY_REGISTER = HTTP_HEAD + "login/regCompany";//用户-企业注册
  public static String GET_CODE = HTTP_HEAD + "login/getCode";//验证码
  public static String GET_EMAIL_CODE = HTTP_HEAD + "login/sendEmail";//邮箱验证码
  public static String FILE_UPLOAD = HTTP_HEAD + "file/fileUpload";//文件上传
  public static String FILE_MULTI_UPLOAD = HTTP_HEAD + "file/multiUploadFile";//多文件上传

  public static String LIST_CLASSIFY = HTTP_HEAD + "config/v1/listClassify";//getclassfyList
  public static String SEARCH_CLASSIFY   = HTTP_HEAD + "config/v1/getSearchList";//search
  public static String GET_ALL_CLASSIFY = HTTP_HEAD + "config/v1/getAllClassifyByParentId";//ui根据品类查找
  public static String USER_FOUND_PWD_BY_TEL = HTTP_HEAD + "login/userFountPwdByTel";//用户忘记密码--根据手机号
  public static String USER_FOUND_PWD_BY_EMAIL = HTTP_HEAD + "login/userFountPwdByEmail";//用户忘记密码--根据邮箱
  public static String COMPANY_FOUND_PWD_BY_TEL = HTTP_HEAD + "login/companyFountPwdByTel";//企业忘记密码--根据手机号
  public static String COMPANY_FOUND_PWD_BY_EMAIL = HTTP_HEAD + "login/companyFountPwdByEmail";//企业忘记密码--根据 邮箱号

  /**
   * Same endpoint path as GETREGIONLIST in the apply group.
   */
  public static String GET_AREA =  HTTP_HEAD + "config/v1/getRegionList";//查找全部地区接口
  public static String GET_DIC_LIST =  HTTP_HEAD + "config/v1/getDicList";//字典接口

  /*----MESSAGE----*/
  public static String USERGETCODE = HTTP_HEAD + "user/getCode";//用户获取验证码
  public static String COMPANYGETCODE = HTTP_HEAD + "company/getCode";//企业获取验证码
  public static String updAndCount = HTTP_HEAD + "config/v1/updAndCount";//提交/获取应用使用次数接口
  public static String GET_MES_CHAT_LIST   = HTTP_HEAD + "chatMessage/v1/getChatMessageListByRootId";//获取聊天列表
  public static String getMessageCount   	 = HTTP_HEAD + "chatMessage/v1/getMessageCount";// 根据接收key获取条数
  public static String GET_MES_CHAT_DES    = HTTP_HEAD + "chatMessage/v1/getChatListByChater";//获取聊天消息
  public static String getNewChatList    	= HTTP_HEAD + "chatMessage/v1/getNewChatList";// 获取聊天消息(最新)
  public static String GET_MES_CHAT_DES_FROM_GOODS    = HTTP_HEAD + "chatMessage/v1/getChatListByChatId";//根据goodsId查找聊天对话
  public static String SEND_MES    = HTTP_HEAD + "chatMessage/v1/insertChatMessage";//发送聊天消息
  public static String GET_SYS_MES  = HTTP_HEAD + "chatMessage/v1/getAdminMessgaeList";//获取系统消息列表
  public static String getAdminMessgaeOne 	= HTTP_HEAD + "chatMessage/v1/getAdminMessgaeOne";//获取系统消息未读数量
  public static String getMessageCountList  = HTTP_HEAD + "chatMessage/v1/getMessageCountList";//指定消息未读数量
  public static String getUserByBussinessName  = HTTP_HEAD + "chatMessage/v1/getUserByBussinessName";//获取行业的卖家客服
  public static String GET_APPOINT_MES  = HTTP_HEAD + "chatMessage/v1/getSubscribeList";//预约列表
  public static String getPushMessgaeList	= HTTP_HEAD + "chatMessage/v1/getPushMessgaeList";//消息设置列表
  public static String getSubscribeDetails	= HTTP_HEAD + "chatMessage/v1/getSubscribeDetails";//获取消息详情
  public static String ADD_APPOINT_SETTING  = HTTP_HEAD + "chatMessage/v1/addAPPSubscribeList";//修改预约消息
  public static String GET_APPOINT_SETTING  = HTTP_HEAD + "chatMessage/v1/getSubscribeListBySubscriber";//预约列表
  public static String INSERTFEEDBACK = HTTP_HEAD + "chatMessage/v1/insertFeedBack";//保存反馈
  public static String GETSERVICETERM = HTTP_HEAD + "info/getServiceTerm";//获取服务条款

  /*----HOME----*/
  public static String ADD_GOODS   = HTTP_HEAD + "goods/addGoods";//发布新的商品
  public static String UPDATE_GOODS = HTTP_HEAD + "goods/updateGoods";//新增修改商品
  public static String DEL_GOODS = HTTP_HEAD + "goods/goodDelete";//删除
  public static String INSERTCOLLECTION = HTTP_HEAD + "goods/insertCollections";//收藏
  public static String DELETECOLLECTION = HTTP_HEAD + "goods/deleteCollections";//取消收藏
  /**
   * Identical path to DELETECOLLECTION, so the single and batch names resolve to the same
   * endpoint.
   */
  public static String DELETECOLLECTIONS = HTTP_HEAD + "goods/deleteCollections";//批量取消收藏

  public static String GOODS_PAGING = HTTP_HEAD + "goods/goodsPaging";// 供求分页列表
  public static String shareGoodsRecord = HTTP_HEAD + "goods/shareGoodsRecord";//分享统计

  public static String GOODS_DETAIL = HTTP_HEAD + "goods/goodsDetail";//供求详情
  public static String HOME_PAGE = HTTP_HEAD + "goods/homePage";//首页

  public static String infoHotGoods         	= HTTP_HEAD + "goods/infoHotGoods";//热点资讯/热门供求

  public static String RECOMANDCLASSIFYANDGOODS = HTTP_HEAD+"goods/recommandClassifyAndGoods";//推荐分类和商品

  public static String selectNewCompanyApp = HTTP_HEAD+"company/selectNewCompanysApp";//最新成交公司列表


    /**
     * Duplicates GET_ALL_CLASSIFY; both names point at one endpoint.
     */
    public static String GETALLCLASSFYBYPARENTID = HTTP_HEAD+"config/v1/getAllClassifyByParentId";//根据品类查找

    /*----mine-----*/
    public static String devicesPaging = HTTP_HEAD + "mine/v1/devicesPaging";//设备管理分页列表
    public static String deviceDetailById = HTTP_HEAD + "mine/v1/deviceDetailById";//设备详情
    public static String deviceRegister = HTTP_HEAD + "mine/v1/deviceRegister";//设备登记
    public static String deviceDelete = HTTP_HEAD + "mine/v1/deviceDelete";//设备删除
    public static String devicechange = HTTP_HEAD + "mine/v1/deviceUpdate";//设备更新


    public static String delegate = HTTP_HEAD + "mine/v1/delegate";//委托开发列表
    public static String updateDelegate = HTTP_HEAD + "mine/v1/updateDelegate";//编辑委托开发

    public static String addOrder = HTTP_HEAD + "mine/v1/addOrder";//生成订单
    public static String ordersPaging = HTTP_HEAD + "mine/v1/ordersPaging";//订单列表&&分页
    public static String MYRCOMMAND = HTTP_HEAD + "mine/v1/myRcommand";//我的推荐
    public static String myCollectCount = HTTP_HEAD + "mine/v1/myCollectCount";//收藏数量
    /*---spec---*/
    public static String GETINFOLISTS   = HTTP_HEAD+"info/getInfoLists";//获取资讯列表
    public static String GETINFOBYID    = HTTP_HEAD + "info/findInfoById";//查看资讯详情
    public static String GETHOTSEARCHWORD  = HTTP_HEAD+"config/v1/getHotSearchWord";//批量获取热点词
    public static String GETSAMEREGION = HTTP_HEAD+"config/v1/getSameRegion";//获取同级别地区

    /*-----user-----*/
    public static String USERBYID = HTTP_HEAD+"user/findUserById";//查询用户信息
    public static String USER2BYID = HTTP_HEAD+"user/findUser2ById";//app特供查看个人资料
    public static String UPDATEUSER = HTTP_HEAD+"user/updateUser";//修改用户信息
    public static String UPDATEUSERTELBYID = HTTP_HEAD+"user/updateUserTelById";//根据用户ID修改绑定手机号
    public static String UPDATEUSERPWDBYID = HTTP_HEAD+"user/updateUserPwdById";//修改用户密码
    public static String UPDATECOMPANYPWDBYID = HTTP_HEAD+"company/updateCompanyPwdById";//修改公司密码
    public static String UPDATEUSEREMAILBYID = HTTP_HEAD+"user/updateUserEmailById";//更改绑定邮箱
    public static String COMPANYUPDATEUSEREMAILBYID = HTTP_HEAD+"company/updateUserEmailById";//更改绑定邮箱
    public static String AUTH_USER = HTTP_HEAD+"user/authUser";//用户实名认证
    public static String findAuthInfoById = HTTP_HEAD + "user/findAuthInfoById";//查看认证资料
    public static String FINDUSERBYID = HTTP_HEAD + "user/findUserById";//查看用户基础资料
    public static String UPDATEUSERHEADPICTUREBYID = HTTP_HEAD + "user/updateUserHeadPictureById";//修改用户头像
    public static String CHECKUSERPWS = HTTP_HEAD + "user/checkUserPwdById";//验证密码

    /*-------setting-------*/
    public static String GETSYSTEMSETTING = HTTP_HEAD+"/user/getSystemSetting";//获取设置页面
    public static String MODIFYSYSTEMSETTING = HTTP_HEAD+"/user/modifySystemSetting";//修改设置

    /*------apply------*/
    public static String GETBANKSLIST = HTTP_HEAD+"config/v1/getBanksList";//获取所有银行列表
    public static String GETDEMANDAREACHECK = HTTP_HEAD+"config/v1/getDemandAreaCheck";
    public static String GETREGIONLIST = HTTP_HEAD+"config/v1/getRegionList";//地区接口
    public static String GETALLCLASSIFY = HTTP_HEAD+"config/v1/getAllClassify";//主营行业数据

    /*------company-------*/
    public static String COMOANYFINDAUTHINFOBUID = HTTP_HEAD+"company/findAuthInfoById";//查看认证资料
    public static String AUTHCOMPANY = HTTP_HEAD+"company/authCompany";//企业认证申请
    public static String FINDCOMPANYBYID = HTTP_HEAD+"company/findCompanyById";//查看基础资料
    /**
     * The findCompany2ById path is a separate endpoint from findCompanyById above, not an alias of
     * it.
     */
    public static String FINDCOMPANY2BYID = HTTP_HEAD+"company/findCompany2ById";//app特供 查看基础资料
    public static String UPDATECOMPANY = HTTP_HEAD+"company/updateCompany";//修改企业少量信息
    public static String UPDATECOMPANYTELBYID = HTTP_HEAD+"company/updateCompanyTelById";//根据用户ID修改绑定手机号
    public static String UPDATECOMPANYSTAFF = HTTP_HEAD+"company/updateCompanyStaffPwdById";//修改企业员工登录密码
    public static String CHECKCOMPANYPWS= HTTP_HEAD+"company/checkCompanyPwdById";//验证企业法人密码
    public static String CHECKCOMPANYSTAFFPWS= HTTP_HEAD+"company/checkCompanyStaffPwdById";//验证企业子账户登录密码

    /*-----code-----*/
    public static String DELEGATE = HTTP_HEAD+"/goods/getDelegate";

    //人才中心
    public static String talentCenter = TALENT;
    //找人范围
    public static String applyUserManage =TALENT+"/applyUser.html";
    /**
     * Built from TALENT, so when no textile.server property is set these pages sit on the talent
     * default host rather than under the main server.
     */
    public static String applyCompanyManage =TALENT+"/applyCompany.html";

}
