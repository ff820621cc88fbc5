/*
 * Wraps each backend call of the app in a static method that turns typed arguments into one
 * request. Most methods build an OkGo HttpParams map, or a Gson JSON string, and pass it to the
 * DGHttpManager singleton together with a URL from Urls, a short Chinese log label and the
 * caller's callback. A few methods skip that manager and build their own OkHttp request, with a
 * JSON body, a composed User-Agent and an Authorization header read from the stored account. Two
 * OCR calls go to AliHttpClient instead, and one method downloads an image to external storage on
 * a ThreadManager pool thread. Optional filters are added only when they differ from an unset
 * marker (-1, 0 or empty text), so the server never sees the marker itself. The class holds no
 * fields, and each method builds its request from its arguments alone.
 */
package com.prinetor.textile.dgnewrelease.http;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.common.model.PermissionItem;
import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.BasePageEntity;
import com.prinetor.textile.dgnewrelease.constant.DGConstant;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.Address;
import com.prinetor.textile.dgnewrelease.model.AliCertToken;
import com.prinetor.textile.dgnewrelease.model.AliyunBusinessParams;
import com.prinetor.textile.dgnewrelease.model.AliyunIdcardParams;
import com.prinetor.textile.dgnewrelease.model.ArticleShareEntity;
import com.prinetor.textile.dgnewrelease.model.Category;
import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.model.CertificationProfile;
import com.prinetor.textile.dgnewrelease.model.CertificationRequest;
import com.prinetor.textile.dgnewrelease.model.ClientVersion;
import com.prinetor.textile.dgnewrelease.model.CollectEntity;
import com.prinetor.textile.dgnewrelease.model.CollectProductEntity;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;
import com.prinetor.textile.dgnewrelease.model.CompanyTag;
import com.prinetor.textile.dgnewrelease.model.DeleteOrUpEntity;
import com.prinetor.textile.dgnewrelease.model.DiscoverEntity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCertificationEntity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCreateEntity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseEntity;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.HomeEntity;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;
import com.prinetor.textile.dgnewrelease.model.InfoShareEntity;
import com.prinetor.textile.dgnewrelease.model.IntelligentMatchMessage;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MaterialsResponse;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyOrderEntity;
import com.prinetor.textile.dgnewrelease.model.MyOrderReplyEntity;
import com.prinetor.textile.dgnewrelease.model.MyReceiveOrderDetailEntity;
import com.prinetor.textile.dgnewrelease.model.MyRelated;
import com.prinetor.textile.dgnewrelease.model.MyWantOrderDetailEntity;
import com.prinetor.textile.dgnewrelease.model.NewNewsEntity;
import com.prinetor.textile.dgnewrelease.model.NewsEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsAreaEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.model.ParamsTempleteEntity;
import com.prinetor.textile.dgnewrelease.model.PersonalInfoEntity;
import com.prinetor.textile.dgnewrelease.model.ProductListEntity;
import com.prinetor.textile.dgnewrelease.model.ProductShareEntity;
import com.prinetor.textile.dgnewrelease.model.Production;
import com.prinetor.textile.dgnewrelease.model.ProductionCatagory;
import com.prinetor.textile.dgnewrelease.model.ProductionResponse_V2060400;
import com.prinetor.textile.dgnewrelease.model.ProductionSeries;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfoRes;
import com.prinetor.textile.dgnewrelease.model.ShelvesEntity;
import com.prinetor.textile.dgnewrelease.model.SmsEntity;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandDetailEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.SystemMessage;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;
import com.prinetor.textile.dgnewrelease.model.UnreadMessageCount;
import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;
import com.prinetor.textile.dgnewrelease.model.UserListEntity;
import com.prinetor.textile.dgnewrelease.model.UserShareEntity;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.SystemUtils;
import com.prinetor.textile.dgnewrelease.utils.ThreadManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * @description 接口请求调用类
 */
public class ApiManager {

    /**
     * 获取首页数据
     */
    public static void getHomeData(RequestCallBack<BaseEntity<HomeEntity>> callback) {
        // No parameters are sent. The callback's generic type, BaseEntity<HomeEntity>, names the
        // shape the response is expected to have.
        DGHttpManager.getInstance().post(Urls.home, "首页", new HttpParams(), callback);
    }

    /**
     * 获取广告数据
     */
    public static void getAdData(RequestCallBack<BaseEntity<List<AdEntity>>> callback) {
        DGHttpManager.getInstance().post(Urls.ad, "广告数据", new HttpParams(), callback);
    }

    /**
     * 获取产品分类
     *
     * @param pid      父级ID
     * @param callback 回调
     */
    public static void getProductCategory(int pid, int type, StringCallback callback) {
        // A pid of -1 means no parent filter, and then neither pid nor type is added, because both
        // checks test pid. Example: pid 5 and type 2 send pid=5&type=2, while pid -1 and type 2
        // send an empty parameter set.
        HttpParams httpParams = new HttpParams();
        if (pid != -1)
            httpParams.put("pid", pid);
        if (pid != -1)
            httpParams.put("type", type);
        DGHttpManager.getInstance().post(Urls.productCategory, "分类数据", httpParams, callback);
    }

    /**
     * 获取供求信息列表
     *
     * @param pageIndex 索引
     * @param pageSize  记录条数
     * @param catalogId 分类ID
     * @param keyword   关键词
     * @param code      地区
     * @param sort      排序
     * @param type      信息类型，-1不限
     * @param sortField 排序字段
     * @param callback  回调
     */
    public static void getSupplyDemandList(int pageIndex, int pageSize, String catalogId, String keyword, int code
            , int sort, int type, String catalogType, int sortField, int identifyType, RequestCallBack<BaseEntity<List<SupplyDemandEntity>>> callback) {
        // pageIndex, pageSize and sortField are always sent. Every other filter is added only when
        // set: text filters when non-empty (TextUtils.isEmpty treats null as empty) and numeric
        // filters when not -1. Example: catalogId "", keyword "cotton", code -1 and type 0 add
        // keyword=cotton and type=0 besides the three fixed fields.
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        httpParams.put("sortField", sortField);
        if (!TextUtils.isEmpty(catalogId))
            httpParams.put("catalogId", catalogId);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        if (code != -1)
            httpParams.put("code", code);
        if (sort != -1)
            httpParams.put("sort", sort);
        if (type != -1)
            httpParams.put("type", type);

        if (identifyType != -1)
            httpParams.put("identifyType", identifyType);

        if (!TextUtils.isEmpty(catalogType))
            httpParams.put("catalogType", catalogType);
        DGHttpManager.getInstance().post(Urls.supplyDemandList, "供求信息列表", httpParams, callback);
    }

    /**
     * 获取商城里面的商品列表
     *
     * @param pageIndex      索引
     * @param pageSize       记录条数
     * @param ownerId        所有者ID
     * @param categoryId     分类ID
     * @param productionType 商品类型
     * @param areaCode       地区码
     * @param publishType    发布类型
     * @param keyword        关键词
     * @param callback       回调
     */
    public static void getCompanyProductionList(int pageIndex, int pageSize, String ownerId, String categoryId
            , int productionType, int areaCode, String modelId, int publishType, String keyword
            , int identifyType, RequestCallBack<BaseEntity<List<ProductionSeries>>> callback) {
        // Paging is always sent. The remaining arguments become optional filters, each with its
        // own unset marker.
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        // ownerId goes under one of two keys depending on identifyType: 0 sends it as userId, and
        // any other value sends it as companyId. An empty or null ownerId sends neither key.
        // Example: ownerId "42" with identifyType 1 sends companyId=42.
        if (!TextUtils.isEmpty(ownerId)) {
            if (identifyType == 0) {
                httpParams.put("userId", ownerId);
            } else {
                httpParams.put("companyId", ownerId);
            }
        }
        // The category goes under the key catagoryId, spelled that way, not under the parameter's
        // own name.
        if (!TextUtils.isEmpty(categoryId))
            httpParams.put("catagoryId", categoryId);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        if (!TextUtils.isEmpty(modelId)) {
            httpParams.put("modelId", modelId);
        }
        if (productionType != -1)
            httpParams.put("productionType", productionType);
        if (areaCode != -1)
            httpParams.put("areaCode", areaCode);
        // identifyType is sent unconditionally, -1 included, unlike the numeric filters around it
        // that are skipped at -1.
        httpParams.put("identifyType", identifyType);
        if (publishType != -1)
            httpParams.put("publishType", publishType);
        DGHttpManager.getInstance().post(Urls.getCompanyProductionList, "获取企业的商城商品列表", httpParams, callback);
    }

    /**
     * 获取商城里面的商品列表  企业数据
     *
     * @param pageIndex      索引
     * @param pageSize       记录条数
     * @param ownerId        所有者ID
     * @param categoryId     分类ID
     * @param productionType 商品类型
     * @param areaCode       地区码
     * @param publishType    发布类型
     * @param keyword        关键词
     * @param callback       回调
     */
    public static void getProductionList(int pageIndex, int pageSize, String ownerId, String categoryId
            , int productionType, int areaCode, String modelId, int publishType, String keyword
            , int identifyType, RequestCallBack<BaseEntity<List<Production>>> callback) {
        // Builds exactly the same parameter set as getCompanyProductionList and posts to the same
        // URL. The only difference is the callback's element type, Production instead of
        // ProductionSeries.
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(ownerId)) {
            if (identifyType == 0) {
                httpParams.put("userId", ownerId);
            } else {
                httpParams.put("companyId", ownerId);
            }
        }
        if (!TextUtils.isEmpty(categoryId))
            httpParams.put("catagoryId", categoryId);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        if (!TextUtils.isEmpty(modelId)) {
            httpParams.put("modelId", modelId);
        }
        if (productionType != -1)
            httpParams.put("productionType", productionType);
        if (areaCode != -1)
            httpParams.put("areaCode", areaCode);
        httpParams.put("identifyType", identifyType);
        if (publishType != -1)
            httpParams.put("publishType", publishType);
        DGHttpManager.getInstance().post(Urls.getCompanyProductionList, "获取企业的商城商品列表", httpParams, callback);
    }

    /**
     * 获取供需详情
     *
     * @param informationId 供需ID
     * @param callback      回调
     */
    public static void getSupplyDemandDetal(int informationId, RequestCallBack<BaseEntity<SupplyDemandDetailEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // informationId is sent as given, with no unset check, so every call targets one specific
        // record.
        httpParams.put("informationId", informationId);
        DGHttpManager.getInstance().post(Urls.supplyDemandDetail, "供求详情", httpParams, callback);
    }

    /**
     * 获取参数模版
     */
    public static void getParamsStyleTemplate(int catalogId, int type, RequestCallBack<BaseEntity<ParamsTempleteEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // Both catalogId and type are always sent; neither has an unset value here.
        httpParams.put("catalogId", catalogId);
        httpParams.put("type", type);
        DGHttpManager.getInstance().post(Urls.paramsStyleTemplate, "供求详情", httpParams, callback);
    }

    /**
     * 获取单位列表
     */
    public static void getUnitsList(RequestCallBack<BaseEntity<List<UnitsEntity>>> callback) {
        DGHttpManager.getInstance().post(Urls.unitsList, "单位列表", new HttpParams(), callback);
    }

    /**
     * 上传图片
     */
    public static void uploadImage(List<File> mData, RequestCallBack<BaseEntity<List<UploadImageEntity>>> callback) {
        // Uses DGHttpManager.upload, not post, so the files travel as an upload rather than as
        // form fields. The callback expects a list of UploadImageEntity.
        DGHttpManager.getInstance().upload(Urls.upload, "图片上传", mData, callback);

    }

    /**
     * 提交数据
     *
     * @param type     操作类型   true :发布  false:保存草稿箱
     * @param callback 回调
     */
    public static void submmitSupplyDemandInfo(boolean type, SubmitSupplyDemandEntity entity, RequestCallBack<BaseEntity> callback) {
        // Builds a new entity instead of serialising the caller's, so only the fields copied below
        // reach the JSON body. informationId is not copied and keeps the new object's default;
        // that field is what modifySupplyDemandInfo adds.
        SubmitSupplyDemandEntity submitSupplyDemandEntity = new SubmitSupplyDemandEntity();
        // A null entity is not rejected. The empty SubmitSupplyDemandEntity is still serialised
        // and posted.
        if (entity != null) {
            // The boolean maps to the wire value: true (publish) becomes 0 and false (save as
            // draft) becomes 1.
            submitSupplyDemandEntity.type = type ? 0 : 1;
            submitSupplyDemandEntity.catalogId = entity.catalogId;
            submitSupplyDemandEntity.unit = entity.unit;
            submitSupplyDemandEntity.price = entity.price;
            submitSupplyDemandEntity.amount = entity.amount;
            submitSupplyDemandEntity.province = entity.province;
            submitSupplyDemandEntity.city = entity.city;
            submitSupplyDemandEntity.county = entity.county;
            submitSupplyDemandEntity.expirationTime = entity.expirationTime;
            submitSupplyDemandEntity.templateId = entity.templateId;
            submitSupplyDemandEntity.versionId = entity.versionId;
            submitSupplyDemandEntity.title = entity.title;
            submitSupplyDemandEntity.content = entity.content;
            submitSupplyDemandEntity.informationType = entity.informationType;
            submitSupplyDemandEntity.imgsUrl = entity.imgsUrl;
            submitSupplyDemandEntity.identifyType = entity.identifyType;
            submitSupplyDemandEntity.companyId = entity.companyId;
            // The parameter list is rebuilt only when the source list is non-null and non-empty.
            // Otherwise paramJson stays unset on the new entity.
            if (entity.paramJson != null && !entity.paramJson.isEmpty()) {
                //声明新的参数容器
                List<ParamsEntity> paramJson = new ArrayList<>();
                // The list is attached before the loop fills it. Entries added below therefore
                // land in the list that gets serialised, because both references point to the same
                // list.
                submitSupplyDemandEntity.paramJson = paramJson;
                for (int i = 0; i < entity.paramJson.size(); i++) {
                    ParamsEntity paramsEntity = entity.paramJson.get(i);
                    // Each field gets a fresh ParamsEntity that carries only the template id,
                    // display name, type, relation id and one selectValue. Edit-side fields such
                    // as strSelectValue and jsonArrayselectValue are not set on it.
                    ParamsEntity newBody = new ParamsEntity();
                    newBody.fieldTemplateId = paramsEntity.fieldTemplateId;
                    newBody.fieldDisplayName = paramsEntity.fieldDisplayName;
                    newBody.fieldType = paramsEntity.fieldType;
                    newBody.relationId = paramsEntity.relationId;
                    // The field type decides which source feeds selectValue. Text, number, text
                    // area, single select, date and time read strSelectValue; multi select and
                    // address read jsonArrayselectValue; decimal and unknown types read
                    // selectValue. A field whose source is empty is left out of the list entirely,
                    // not sent blank.
                    switch (paramsEntity.fieldType) {
                        case DGConstant.INPUT_TYPE_TEXT:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_NUMBER:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_TEXT_AREA:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_SELECT_SIMPLE:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_SELECT_MULTI:
                            // Multi-select values are sent as the JSON text of the whole list. For
                            // example, a list holding the strings A and B becomes the single
                            // string ["A","B"].
                            if (paramsEntity.jsonArrayselectValue != null && !paramsEntity.jsonArrayselectValue.isEmpty()) {
                                try {
                                    newBody.selectValue = new Gson().toJson(paramsEntity.jsonArrayselectValue);
                                    paramJson.add(newBody);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case DGConstant.INPUT_TYPE_DATE:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_TIME:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);

                            }
                            break;
                        case DGConstant.INPUT_TYPE_ADDRESS:
                            if (paramsEntity.jsonArrayselectValue != null && !paramsEntity.jsonArrayselectValue.isEmpty()) {
                                try {
                                    // Only the first element is used. It is parsed into
                                    // ParamsAreaEntity and serialised again, so the sent text
                                    // holds exactly that class's fields. A malformed element makes
                                    // fromJson throw JsonSyntaxException, which is caught, and the
                                    // field is skipped.
                                    ParamsAreaEntity areaEntity = new Gson().fromJson(paramsEntity.jsonArrayselectValue.get(0), ParamsAreaEntity.class);
                                    newBody.selectValue = new Gson().toJson(areaEntity);
                                    paramJson.add(newBody);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case DGConstant.INPUT_TYPE_NUMBER_DECIMAL:
                            // Decimal fields read selectValue rather than strSelectValue. They are
                            // the only type in this switch that also copies unit.
                            if (!TextUtils.isEmpty(paramsEntity.selectValue)) {
                                newBody.selectValue = paramsEntity.selectValue;
                                newBody.unit = paramsEntity.unit;
                                paramJson.add(newBody);
                            }
                            break;
                        default:
                            // Any field type not listed falls back to selectValue and is kept only
                            // when that text is non-empty.
                            if (!TextUtils.isEmpty(paramsEntity.selectValue)) {
                                newBody.selectValue = paramsEntity.selectValue;
                                paramJson.add(newBody);
                            }
                            break;
                    }
                }
            }
        }
        // The body is the Gson JSON string of the rebuilt entity. Passing a String instead of
        // HttpParams selects DGHttpManager's string-body post overload.
        DGHttpManager.getInstance().post(Urls.submitSupplyDemandInfo, "发布或保存供求信息",
                new Gson().toJson(submitSupplyDemandEntity), callback);
    }


    /**
     * 修改供求信息
     *
     * @param type     操作类型   true :发布  false:保存草稿箱
     * @param callback 回调
     */
    public static void modifySupplyDemandInfo(boolean type, SubmitSupplyDemandEntity entity, RequestCallBack<BaseEntity> callback) {
        // Follows the same copy-and-filter steps as submmitSupplyDemandInfo. In addition it copies
        // informationId, the record being changed, and posts to the modify URL.
        SubmitSupplyDemandEntity submitSupplyDemandEntity = new SubmitSupplyDemandEntity();
        if (entity != null) {
            // Same mapping as in the submit path: true (publish) becomes 0 and false (draft)
            // becomes 1.
            submitSupplyDemandEntity.type = type ? 0 : 1;
            submitSupplyDemandEntity.informationId = entity.informationId;
            submitSupplyDemandEntity.catalogId = entity.catalogId;
            submitSupplyDemandEntity.unit = entity.unit;
            submitSupplyDemandEntity.price = entity.price;
            submitSupplyDemandEntity.amount = entity.amount;
            submitSupplyDemandEntity.province = entity.province;
            submitSupplyDemandEntity.city = entity.city;
            submitSupplyDemandEntity.county = entity.county;
            submitSupplyDemandEntity.expirationTime = entity.expirationTime;
            submitSupplyDemandEntity.templateId = entity.templateId;
            submitSupplyDemandEntity.versionId = entity.versionId;
            submitSupplyDemandEntity.title = entity.title;
            submitSupplyDemandEntity.content = entity.content;
            submitSupplyDemandEntity.informationType = entity.informationType;
            submitSupplyDemandEntity.imgsUrl = entity.imgsUrl;

            submitSupplyDemandEntity.identifyType = entity.identifyType;
            submitSupplyDemandEntity.companyId = entity.companyId;

            if (entity.paramJson != null && !entity.paramJson.isEmpty()) {
                //声明新的参数容器
                List<ParamsEntity> paramJson = new ArrayList<>();
                submitSupplyDemandEntity.paramJson = paramJson;
                for (int i = 0; i < entity.paramJson.size(); i++) {
                    ParamsEntity paramsEntity = entity.paramJson.get(i);
                    ParamsEntity newBody = new ParamsEntity();
                    newBody.fieldTemplateId = paramsEntity.fieldTemplateId;
                    newBody.fieldDisplayName = paramsEntity.fieldDisplayName;
                    newBody.fieldType = paramsEntity.fieldType;
                    newBody.relationId = paramsEntity.relationId;
                    // Same branch rules as the submit path, with one difference: there is no
                    // decimal case. A decimal field therefore reaches default, which copies
                    // selectValue but not unit.
                    switch (paramsEntity.fieldType) {
                        case DGConstant.INPUT_TYPE_TEXT:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_NUMBER:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_TEXT_AREA:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_SELECT_SIMPLE:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_SELECT_MULTI:
                            if (paramsEntity.jsonArrayselectValue != null && !paramsEntity.jsonArrayselectValue.isEmpty()) {
                                try {
                                    newBody.selectValue = new Gson().toJson(paramsEntity.jsonArrayselectValue);
                                    paramJson.add(newBody);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case DGConstant.INPUT_TYPE_DATE:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_TIME:
                            if (!TextUtils.isEmpty(paramsEntity.strSelectValue)) {
                                newBody.selectValue = paramsEntity.strSelectValue;
                                paramJson.add(newBody);
                            }
                            break;
                        case DGConstant.INPUT_TYPE_ADDRESS:
                            if (paramsEntity.jsonArrayselectValue != null && !paramsEntity.jsonArrayselectValue.isEmpty()) {
                                try {
                                    // As in the submit path, only the first element is parsed. On
                                    // malformed JSON the exception is caught and the field is
                                    // skipped.
                                    ParamsAreaEntity areaEntity = new Gson().fromJson(paramsEntity.jsonArrayselectValue.get(0), ParamsAreaEntity.class);
                                    newBody.selectValue = new Gson().toJson(areaEntity);
                                    paramJson.add(newBody);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            if (!TextUtils.isEmpty(paramsEntity.selectValue)) {
                                newBody.selectValue = paramsEntity.selectValue;
                                paramJson.add(newBody);
                            }
                            break;
                    }
                }
            }
        }
        // Serialised and posted as a JSON string, like the submit path.
        DGHttpManager.getInstance().post(Urls.modifySupplyDemandInfo, "发布或保存供求信息",
                new Gson().toJson(submitSupplyDemandEntity), callback);
    }


    /**
     * 获取我的供需信息列表
     *
     * @param userId       用户ID
     * @param pageIndex    索引
     * @param pageSize     记录条数
     * @param sortField    排序字段
     * @param direct       排序方向
     * @param catalogIds   分类
     * @param type         供需信息类型
     * @param callback     回调
     */
    public static void getMineBusinessList(long userId, int pageIndex, int pageSize, int sortField, String direct, JSONArray catalogIds
            , JSONArray informationStatuses, JSONArray auditStatuses, int type, RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>> callback) {
        // Paging here uses the key page, not pageIndex as in most list calls. userId, sortField
        // and direct are always sent, and direct is not checked for null or empty.
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", pageIndex);
        httpParams.put("pageSize", pageSize);
        httpParams.put("sortField", sortField);
        httpParams.put("userId", userId);
        httpParams.put("direct", direct);
        // Each array filter is sent as the JSON text of the array, and only when the array is
        // non-null and non-empty. For example, a JSONArray holding 3 and 7 becomes
        // catalogId=[3,7]. The plural argument goes under a singular key.
        if (catalogIds != null && catalogIds.length() > 0) {
            httpParams.put("catalogId", catalogIds.toString());
        }
        if (informationStatuses != null && informationStatuses.length() > 0) {
            httpParams.put("informationStatus", informationStatuses.toString());
        }
        if (auditStatuses != null && auditStatuses.length() > 0) {
            httpParams.put("auditStatus", auditStatuses.toString());
        }
        // -1 means any type, and then the key is omitted.
        if (type != -1)
            httpParams.put("type", type);
        DGHttpManager.getInstance().post(Urls.mineSupplyDemandList, "我的供求信息列表", httpParams, callback);
    }

    /**
     * 获取用户或企业的供需信息列表
     *
     * @param catalogType  分类类型   0 用户发布的供需信息  其他 企业发布的供需信息
     * @param ownerId      用户或企业的ID
     * @param catalogId    分类ID
     * @param publishType  发布类型
     * @param sortField    排序字段
     * @param direct       排序方向
     * @param keyword      关键字
     * @param publishStatus 发布状态
     * @param pageIndex    索引
     * @param pageSize     记录条数
     * @param callback     回调
     */
    public static void getHisBusinessList(int catalogType, long ownerId, int catalogId, int publishType, int sortField
            , String direct, String keyword, int publishStatus, int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>> callback) {
        // The URL starts as the user list and may be switched below. catalogId, publishStatus and
        // publishType are optional and skipped at -1.
        HttpParams httpParams = new HttpParams();
        String url = Urls.userSupplyDemandList;
        if (catalogId != -1)
            httpParams.put("catalogId", catalogId);
        if (publishStatus != -1)
            httpParams.put("publishStatus", publishStatus);
        if (publishType != -1)
            httpParams.put("publishType", publishType);
        // catalogType picks the endpoint. 0 posts to the user list with userId; any other value
        // switches to the company list with companyId. catalogType itself is sent in both cases.
        if (catalogType ==0) {
            httpParams.put("userId", ownerId);
        }  else {
            url = Urls.getCompanyInfoList;
            httpParams.put("companyId", ownerId);
        }
        httpParams.put("catalogType", catalogType);

        httpParams.put("sortField", sortField);
        httpParams.put("direct", direct);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        // A set publishStatus is sent twice, once as publishStatus and again as type. At -1
        // neither key is added.
        if (publishStatus != -1)
            httpParams.put("type", publishStatus);
        DGHttpManager.getInstance().post(url, "我的供求信息列表", httpParams, callback);
    }

    /**
     * 获取企业的供求信息列表
     *
     */
    public static void getCompanyInfoList(int companyId, int pageIndex, int pageSize, int sortField, String direct,
                                          JSONArray catalogIds, JSONArray informationStatuses, JSONArray auditStatuses
            , int type, RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>> callback) {
        // Uses the same filter encoding as getMineBusinessList, but for a company: companyId
        // replaces userId, and paging uses pageIndex instead of page.
        HttpParams httpParams = new HttpParams();
        httpParams.put("companyId", companyId);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        httpParams.put("sortField", sortField);
        httpParams.put("direct", direct);
        if (catalogIds != null && catalogIds.length() > 0) {
            httpParams.put("catalogId", catalogIds.toString());
        }
        if (informationStatuses != null && informationStatuses.length() > 0) {
            httpParams.put("informationStatus", informationStatuses.toString());
        }
        if (auditStatuses != null && auditStatuses.length() > 0) {
            httpParams.put("auditStatus", auditStatuses.toString());
        }
        if (type != -1) {
            httpParams.put("type", type);
        }
        DGHttpManager.getInstance().post(Urls.getCompanyInfoList, "我的供求信息列表", httpParams, callback);
    }

    /**
     * 他的供需信息
     *
     * @param userId       用户ID
     * @param pageIndex    索引
     * @param pageSize     记录条数
     * @param callback     回调
     */
    public static void getUserBusinessList(int pageIndex, int pageSize, int userId, int type, RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>> callback) {
        // Unlike getHisBusinessList, type is sent unconditionally here and paging uses the page
        // key. The URL is the same user list.
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", pageIndex);
        httpParams.put("pageSize", pageSize);
        httpParams.put("userId", userId);
        httpParams.put("type", type);
        DGHttpManager.getInstance().post(Urls.userSupplyDemandList, "他的供求信息列表", httpParams, callback);
    }

    /**
     * 个人主页
     */
    public static void getUserHome(int userId, RequestCallBack<BaseEntity<UserHomeEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // userId is sent as given, with no unset check.
        httpParams.put("userId", userId);
        DGHttpManager.getInstance().post(Urls.userHome, "个人主页", httpParams, callback);
    }

    /**
     * 获取我的个人介绍
     */
    public static void getMineIntroducation(RequestCallBack<BaseEntity<UserHomeEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // Posts an empty parameter set; the request carries no identifying field of its own.
        DGHttpManager.getInstance().post(Urls.mineIntroduction, "我的介绍", httpParams, callback);
    }

    /**
     * 获取我的公司介绍
     */
    public static void getEnterpriseIntroducation(RequestCallBack<BaseEntity<EnterpriseHomeEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        DGHttpManager.getInstance().post(Urls.enterpriseIntroduction, "企业介绍", httpParams, callback);
    }

    /**
     * 获取供求信息编辑的详情
     */
    public static void getEditSupplyDemandDetail(int informationId, StringCallback callback) {
        // The result goes to a StringCallback as raw text, not a typed entity, so the caller has
        // to parse the body itself.
        HttpParams httpParams = new HttpParams();
        httpParams.put("informationId", informationId);
        DGHttpManager.getInstance().post(Urls.getEditSupplyDemandDetail, "个人主页", httpParams, callback);
    }

    /**
     * 保存我的个人介绍
     */
    public static void submmitMineIntroducation(UserHomeEntity entity, Callback callback) {
        // Skips DGHttpManager and sends the whole entity as a JSON body through an OkHttp client
        // built right here. The OkHttp Callback receives the raw Response on an OkHttp worker
        // thread.
        String postJson = new Gson().toJson(entity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        // The User-Agent is eight values in brackets: (Android/R)(VN/C)(IMEI)(IMSI)(MAC)(machine
        // name), where R is the OS release, N the version name and C the version code. The same
        // string is built again in shelves, delete and saveTags.
        String userAgent = String.format("(%s/%s)(V%s/%s)(%s)(%s)(%s)(%s)",
                "Android",
                Build.VERSION.RELEASE,
                SystemUtils.getVersionName(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getVersionCode(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getIMEI(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getIMSI(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getMacAddress(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getMachineName());
        Request.Builder builder = new Request.Builder().url(Urls.mineIntroductionEdit).addHeader("User-Agent", userAgent).post(body);
        // The Authorization header is added only when AccountUtils reports a login, as the word
        // TOKEN, a space and the stored token. A logged-out call goes out without that header.
        if (AccountUtils.isLogin()) {
            builder.addHeader("Authorization", "TOKEN " + AccountUtils.getAccountFromLocal().token);
        }
        // Each call builds its own client with 30-second read and write timeouts and a 100-second
        // connect timeout. That client has its own connection pool, not shared with other calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(100000, TimeUnit.MILLISECONDS)
                .build();
        // enqueue returns at once. The caller's Callback gets onResponse for any HTTP reply,
        // non-2xx included, and onFailure only for network-level errors or cancellation.
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * @param entity   商品上下架
     * @param callback
     */
    public static void shelves(ShelvesEntity entity, Callback callback) {
        // Takes the same raw OkHttp path as submmitMineIntroducation. Only the body, a serialised
        // ShelvesEntity, and the target URL differ.
        String postJson = new Gson().toJson(entity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        String userAgent = String.format("(%s/%s)(V%s/%s)(%s)(%s)(%s)(%s)",
                "Android",
                Build.VERSION.RELEASE,
                SystemUtils.getVersionName(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getVersionCode(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getIMEI(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getIMSI(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getMacAddress(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getMachineName());
        Request.Builder builder = new Request.Builder().url(Urls.putawaySoldOut).addHeader("User-Agent", userAgent).post(body);
        if (AccountUtils.isLogin()) {
            builder.addHeader("Authorization", "TOKEN " + AccountUtils.getAccountFromLocal().token);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(100000, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * @param list     需要删除的供求信息ID
     * @param callback
     */
    public static void delete(List<Integer> list, Callback callback) {
        // The ID list is sent as a bare JSON array. For example, IDs 4 and 9 become [4,9], and an
        // empty list posts [].
        String postJson = new Gson().toJson(list);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        String userAgent = String.format("(%s/%s)(V%s/%s)(%s)(%s)(%s)(%s)",
                "Android",
                Build.VERSION.RELEASE,
                SystemUtils.getVersionName(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getVersionCode(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getIMEI(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getIMSI(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getMacAddress(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getMachineName());
        // Same header and client setup as the other raw OkHttp calls, pointed at the delete URL.
        Request.Builder builder = new Request.Builder().url(Urls.deleteSupplyDemandInfo).addHeader("User-Agent", userAgent).post(body);
        if (AccountUtils.isLogin()) {
            builder.addHeader("Authorization", "TOKEN " + AccountUtils.getAccountFromLocal().token);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(100000, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(builder.build()).enqueue(callback);
    }

    /**
     * 获取我的收藏列表
     *
     * @param pageIndex 分页
     * @param pageSize  条数
     * @param callback
     */
    public static void getCollections(int pageIndex, int pageSize, int type, RequestCallBack<BaseEntity<List<CollectEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Only pageIndex and pageSize are put into the request.
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getCollections, "获取收藏列表信息", httpParams, callback);
    }


    /**
     * 获取我的收藏商品列表
     *
     * @param pageIndex 分页
     * @param pageSize  条数
     * @param callback
     */
    public static void getProductCollects(int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<CollectProductEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Same paging fields as getCollections, posted to the product-collection URL.
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getProductCollections, "获取收藏商品列表信息", httpParams, callback);
    }

    /**
     * 收藏商品
     *
     * @param productId 商品ID
     */
    public static void collectProduct(long productId, int productType, StringCallback callback) {
        HttpParams httpParams = new HttpParams();
        // The product ID goes under the key publishId, paired with its productionType.
        httpParams.put("publishId", productId);
        httpParams.put("productionType", productType);
        DGHttpManager.getInstance().post(Urls.collectProduct, "收藏商品", httpParams, callback);
    }

    /**
     * 取消收藏商品
     *
     * @param productId 商品ID
     */
    public static void unCollectProduct(int recordId, long productId, int productType, StringCallback callback) {
        HttpParams httpParams = new HttpParams();
        // Sends the record's collectId along with publishId and productionType, so the server
        // receives both the collection record and the product.
        httpParams.put("publishId", productId);
        httpParams.put("productionType", productType);
        httpParams.put("collectId", recordId);
        DGHttpManager.getInstance().post(Urls.unCollectProduct, "取消收藏商品", httpParams, callback);
    }


    /**
     * 收藏
     *
     * @param type       信息类型
     * @param informatId 信息ID
     * @param callback   返回
     */
    public static void collect(int type, int informatId, StringCallback callback) {
        HttpParams httpParams = new HttpParams();
        // The information ID goes under the key resId, together with its type.
        httpParams.put("type", type);
        httpParams.put("resId", informatId);
        DGHttpManager.getInstance().post(Urls.collect, "收藏", httpParams, callback);
    }

    /**
     * 取消收藏
     *
     * @param informatId 供求ID
     * @param type       信息类型
     * @param callback   返回
     */
    public static void unCollect(int informatId, int type, StringCallback callback) {
        HttpParams httpParams = new HttpParams();
        // Uses the same keys as collect, resId and type, so an entry added by collect can be
        // undone with the same pair.
        httpParams.put("resId", informatId);
        httpParams.put("type", type);
        DGHttpManager.getInstance().post(Urls.unCollect, "取消收藏", httpParams, callback);
    }

    /**
     * 获取二维码分享地址
     */
    public static void getQRCodeAddress(StringCallback callback) {
        // Posts an empty parameter set. The raw reply goes to a StringCallback for the caller to
        // parse.
        HttpParams httpParams = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getQRCodeAddress, "获取二维码分享地址", httpParams, callback);
    }


    /**
     * 获取所有资讯的分类
     *
     * @param callback
     */
    public static void getNewsCategroies(RequestCallBack<BaseEntity<List<CategoryEntity>>> callback) {
        // No parameters; the full category list is requested in one call.
        DGHttpManager.getInstance().post(Urls.getNewsCatalogs, "获取资讯分类", new HttpParams(), callback);
    }

    /**
     * 根据分类获取资讯列表
     *
     * @param page      分页索引
     * @param pageSize  记录条数
     * @param catalogId 分类ID
     * @param callback  回调
     */
    public static void getNewsList(int page, int pageSize, int catalogId, String key, RequestCallBack<BaseEntity<NewNewsEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // All four fields are sent unconditionally. The category goes as classifyId and the
        // keyword as titleKey, and a null or empty key is not filtered out the way the keyword is
        // in other search calls.
        httpParams.put("classifyId", catalogId);
        httpParams.put("titleKey", key);
        httpParams.put("page", page);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getNewsList, "资讯列表", httpParams, callback);
    }

    /**
     * 获取资讯详情
     *
     * @param infoId   资讯ID
     * @param callback 回调
     */
    public static void getNewsDetail(int infoId, RequestCallBack<BaseEntity<NewsEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // infoId is sent as given, with no unset check.
        httpParams.put("infoId", infoId);
        DGHttpManager.getInstance().post(Urls.getNewsDetail, "资讯详情", httpParams, callback);

    }

    /**
     * 发送验证码
     *
     * @param mobile      手机号码
     * @param sendSMSType 验证码类型
     * @param callback    回调
     */
    public static void sendSmsCode(String mobile, int sendSMSType, RequestCallBack<SmsEntity> callback) {
        HttpParams httpParams = new HttpParams();
        // The callback is typed to SmsEntity directly, not wrapped in BaseEntity like most calls
        // here.
        httpParams.put("mobileNO", mobile);
        httpParams.put("sendSMSType", sendSMSType);
        DGHttpManager.getInstance().post(Urls.sendSmsCode, "发送短信验证码", httpParams, callback);
    }


    /**
     * 补充用户名
     *
     * @param userName 用户真实姓名
     * @param callback
     */
    public static void fullUserName(String userName, RequestCallBack<BaseEntity> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userName", userName);
        DGHttpManager.getInstance().post(Urls.fullUserName, "补充用户真实姓名", httpParams, callback);
    }


    /**
     * 注册账号
     *
     * @param correntUserName 当前登录的用户名
     * @param mobile          手机号码
     * @param time            发送验证码返回的时间
     * @param smsCode         短信验证码
     * @param checksum        发送验证码返回的校验和
     * @param pwd             密码
     * @param callback        回调
     */
    public static void register(String correntUserName, String mobile, long time, String smsCode, String checksum, String pwd, RequestCallBack<Account> callback) {
        HttpParams httpParams = new HttpParams();
        // Every value goes as its own form field, with no empty checks. The password is put in as
        // received, with no transformation in this method. The callback is typed to Account
        // directly.
        httpParams.put("userName", correntUserName);
        httpParams.put("mobileNO", mobile);
        httpParams.put("time", time);
        httpParams.put("smsCode", smsCode);
        httpParams.put("checksum", checksum);
        httpParams.put("pwd", pwd);
        DGHttpManager.getInstance().post(Urls.register, "注册账号", httpParams, callback);
    }

    /**
     * 通过短信验证码修改密码
     *
     * @param mobileNO 手机号码
     * @param time     发送验证码返回的时间
     * @param smsCode  短信验证码
     * @param checksum 发送验证码返回的校验和
     * @param pwd      新密码
     * @param callback 回调
     */
    public static void modifyPwdByMobile(String mobileNO, long time, String smsCode, String checksum, String pwd, RequestCallBack<BaseEntity> callback) {
        HttpParams httpParams = new HttpParams();
        // The same mobile, time, smsCode and checksum fields as register, but without a user name;
        // pwd carries the new password.
        httpParams.put("mobileNO", mobileNO);
        httpParams.put("time", time);
        httpParams.put("smsCode", smsCode);
        httpParams.put("checksum", checksum);
        httpParams.put("pwd", pwd);
        DGHttpManager.getInstance().post(Urls.modifyPwdByMobile, "验证码修改密码", httpParams, callback);
    }

    /**
     * 修改密码
     *
     * @param oldPwd   旧密码
     * @param newPwd   新密码
     * @param newPwd2  新密码
     * @param callback 返回
     */
    public static void modifyPwd(String oldPwd, String newPwd, String newPwd2, RequestCallBack<BaseEntity> callback) {
        HttpParams httpParams = new HttpParams();
        // Both copies of the new password are sent. This method does not compare them.
        httpParams.put("oldPwd", oldPwd);
        httpParams.put("newPwd", newPwd);
        httpParams.put("newPwd2", newPwd2);
        DGHttpManager.getInstance().post(Urls.modifyPwd, "修改密码", httpParams, callback);
    }

    /**
     * 登录
     *
     * @param mobileNO 手机号
     * @param pwd      密码
     * @param callback 回调
     */
    public static void login(String mobileNO, String pwd, RequestCallBack<Account> callback) {
        HttpParams httpParams = new HttpParams();
        // The callback receives an Account directly rather than a BaseEntity wrapper.
        httpParams.put("mobileNO", mobileNO);
        httpParams.put("pwd", pwd);
        DGHttpManager.getInstance().post(Urls.login, "账号密码登录", httpParams, callback);
    }

    /**
     * 快捷登录
     *
     * @param mobileNO 手机号码
     * @param smsCode  短信验证码
     * @param time     短信发送时间
     * @param checksum 短信发送返回的校验码
     * @param callback 回调
     */
    public static void speedylogin(String mobileNO, String smsCode, long time, String checksum, RequestCallBack<Account> callback) {
        HttpParams httpParams = new HttpParams();
        // The fields are the same as in modifyPwdByMobile minus pwd, so the SMS code stands in for
        // the password.
        httpParams.put("mobileNO", mobileNO);
        httpParams.put("smsCode", smsCode);
        httpParams.put("time", time);
        httpParams.put("checksum", checksum);
        DGHttpManager.getInstance().post(Urls.speedyLogin, "手机验证码快捷登录", httpParams, callback);
    }

    /**
     * 微信登录
     *
     * @param appId    微信的appid
     * @param code     微信授权返回的code
     * @param callback 回调
     */
    public static void loginWX(String appId, String code, RequestCallBack<Account> callback) {
        HttpParams httpParams = new HttpParams();
        // thirdparty is the fixed text WECHAT. oauthparams is a JSON object built by joining
        // strings; for example, appId a1 and code c9 give {"appid":"a1","code":"c9"}.
        httpParams.put("thirdparty", "WECHAT");
        httpParams.put("oauthparams", "{\"appid\":\"" + appId + "\",\"code\":\"" + code + "\"}");
        DGHttpManager.getInstance().post(Urls.wxLogin, "微信登录", httpParams, callback);
    }

    /**
     * 微信登录绑定账号
     *
     * @param mobileNO  用户输入需要绑定的手机号
     * @param smsCode   用户输入的验证码
     * @param time      验证码发送的时间
     * @param checksum  验证码校验码
     * @param thirdType 第三方的类型， 微信
     * @param openId    微信登录获取的OPENID
     * @param callback  返回
     */
    public static void loginBindWX(String mobileNO, String smsCode, long time, String checksum, int thirdType, String openId, RequestCallBack<Account> callback) {
        HttpParams httpParams = new HttpParams();
        // Binds a third-party account to a mobile number. The SMS fields are paired with openId
        // and thirdType.
        httpParams.put("mobileNO", mobileNO);
        httpParams.put("smsCode", smsCode);
        httpParams.put("time", time);
        httpParams.put("checksum", checksum);
        httpParams.put("openId", openId);
        httpParams.put("thirdType", thirdType);
        DGHttpManager.getInstance().post(Urls.wxBindRegister, "微信绑定", httpParams, callback);
    }

    /**
     * 阿里云身份证扫描
     *
     * @param params   阿里云需要的参数
     * @param callback 回调
     */
    public static void aliyunOcrIdcard(AliyunIdcardParams params, ApiCallback callback) {
        // The params are serialised with Gson and encoded with SdkConstant.CLOUDAPI_ENCODING. The
        // resulting bytes go to the id-card OCR client, and the Alibaba Cloud ApiCallback gets the
        // result.
        String json = new Gson().toJson(params);
        AliHttpClient.getInstance().ocrIdcard(json.getBytes(SdkConstant.CLOUDAPI_ENCODING), callback);
    }


    /**
     * 阿里云营业执照扫描
     *
     * @param params   阿里云需要的参数
     * @param callback 回调
     */
    public static void aliyunOcrBusiness(AliyunBusinessParams params, ApiCallback callback) {
        // Same encoding as aliyunOcrIdcard, but the bytes go to the instance from
        // getBusinessInstance, not getInstance.
        String json = new Gson().toJson(params);
        AliHttpClient.getBusinessInstance().ocrBusiness(json.getBytes(SdkConstant.CLOUDAPI_ENCODING), callback);
    }

    /**
     * 获取阿里云的实人认证的token
     *
     * @param callback 返回
     */
    public static void getCertificationToken(RequestCallBack<BaseEntity<AliCertToken>> callback) {
        // Posts an empty parameter set; the token comes back in BaseEntity<AliCertToken>.
        DGHttpManager.getInstance().post(Urls.getCertificationToken, "实人认证token", new HttpParams(), callback);
    }

    /**
     * 获取个人信息
     *
     * @param type     1 企业  其他 用户
     * @param callback
     */
    public static void getPersonalInfo(int type, int companyId, RequestCallBack<BaseEntity<PersonalInfoEntity>> callback) {
        // The user-detail URL is the default. type 1 switches to the company-detail URL and adds
        // companyId. Any other type posts no parameters and ignores companyId.
        String url = Urls.getDetailInfo;
        HttpParams httpParams = new HttpParams();
        if (type == 1) {
            httpParams.put("companyId", companyId);
            url = Urls.getCompanyDetailInfo;
        }
        DGHttpManager.getInstance().post(url, "获取用户信息", httpParams, callback);
    }

    /**
     * 获取身份列表
     *
     * @param callback
     */
    public static void getUserIdentityList(RequestCallBack<BaseEntity<List<IdentityEntity>>> callback) {
        // Posts an empty parameter set. The callback expects a list of IdentityEntity.
        DGHttpManager.getInstance().post(Urls.getUserIdentityList, "获取身份列表", new HttpParams(), callback);
    }

    /**
     * 切换当前的身份信息
     *
     * @param information
     * @param callback
     */
    public static void switchCurrentIdentity(IdentityEntity information, RequestCallBack<BaseEntity<IdentityEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // information must be non-null. Its identifyName, identifyType and identifyId are copied
        // field by field into form parameters.
        httpParams.put("identifyName", information.identifyName);
        httpParams.put("identifyType", information.identifyType);
        httpParams.put("identifyId", information.identifyId);
        DGHttpManager.getInstance().post(Urls.switchCurrentIdentity, "切换当前身份", httpParams, callback);
    }

    /**
     * 获取当前身份的信息
     *
     * @param callback
     */
    public static void getCurrentIdentityInfo(RequestCallBack<BaseEntity<IdentityEntity>> callback) {
        // Posts an empty parameter set; the callback expects a single IdentityEntity.
        DGHttpManager.getInstance().post(Urls.getCurrentIdentityInfo, "获取当前用户身份信息", new HttpParams(), callback);
    }

    /**
     * 获取企业列表数据
     *
     * @param callback
     */
    public static void getEnterpriseList(RequestCallBack<BaseEntity<List<EnterpriseEntity>>> callback) {
        // Posts an empty parameter set; the callback expects a list of EnterpriseEntity.
        DGHttpManager.getInstance().post(Urls.getEnterpriseList, "获取企业列表", new HttpParams(), callback);
    }


    /**
     * 创建企业
     *
     * @param body     提交数据及参数
     * @param callback 返回
     */
    public static void createEnterprise(EnterpriseCreateEntity body, RequestCallBack<BaseEntity<EnterpriseCreateEntity>> callback) {
        // The whole entity is sent as a JSON string. Under Gson's default settings, null fields
        // are left out of that JSON.
        DGHttpManager.getInstance().post(Urls.createEnterprise, "创建企业", new Gson().toJson(body), callback);
    }

    /**
     * 修改企业
     *
     * @param body     提交的body参数
     * @param callback
     */
    public static void editEnterprise(EnterpriseCreateEntity body, RequestCallBack<BaseEntity<EnterpriseCreateEntity>> callback) {
        // Same JSON-string body as createEnterprise, posted to the edit URL. The callback expects
        // the entity type back.
        DGHttpManager.getInstance().post(Urls.eidtEnterprise, "编辑企业", new Gson().toJson(body), callback);
    }

    /**
     * 获取企业信息
     *
     * @param companyId 企业id
     * @param callback  回调
     */
    public static void getEnterpriseInfo(int companyId, RequestCallBack<BaseEntity<EnterpriseCreateEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // companyId is sent as given, with no unset check.
        httpParams.put("companyId", companyId);
        DGHttpManager.getInstance().post(Urls.getEnterpriseInfo, "获取企业信息", httpParams, callback);
    }

    /**
     * 企业实名认证界面信息保存
     */
    public static void saveEnterpriseCertificationInfo(EnterpriseCertificationEntity bean, RequestCallBack<BaseEntity> callback) {
        HttpParams httpParams = new HttpParams();
        // bean must be non-null. All ten fields are sent as form parameters, with no unset or
        // empty checks.
        httpParams.put("companyId", bean.companyId);
        httpParams.put("companyName", bean.companyName);
        httpParams.put("idPicture", bean.idPicture);
        httpParams.put("creditNumber", bean.creditNumber);
        httpParams.put("registeredAddress", bean.registeredAddress);
        httpParams.put("legalRepresentative", bean.legalRepresentative);
        httpParams.put("companyType", bean.companyType);
        httpParams.put("certificateBook", bean.certificateBook);
        httpParams.put("registeredCaptital", bean.registeredCaptital);
        httpParams.put("scopBusiness", bean.scopBusiness);
        DGHttpManager.getInstance().post(Urls.saveEnterpriseCertificationInfo, "获取企业信息", httpParams, callback);
    }

    /**
     * 修改企业介绍
     *
     * @param entity   修改的信息
     * @param callback
     */
    public static void eitEnterpriseIntroducation(EnterpriseHomeEntity entity, RequestCallBack<BaseEntity> callback) {
        HttpParams httpParams = new HttpParams();
        // address, telephone, logo, business and briefing are always sent. Image URLs are sent
        // only when the list is non-empty.
        httpParams.put("address", entity.address);
        httpParams.put("telephone", entity.telephone);
        httpParams.put("logo", entity.logo);
        httpParams.put("business", entity.business);
        if (entity.imgUrls != null && !entity.imgUrls.isEmpty()) {
            // The URLs are packed into an org.json JSONArray and sent as its text. For example, u1
            // and u2 become ["u1","u2"] under the key imgsUrl.
            JSONArray imagesURL = new JSONArray();
            for (int i = 0; i < entity.imgUrls.size(); i++) {
                imagesURL.put(entity.imgUrls.get(i));
            }
            httpParams.put("imgsUrl", imagesURL.toString());
        }
        httpParams.put("briefing", entity.briefing);
        // Sent as form parameters rather than as a JSON body, unlike submmitMineIntroducation.
        DGHttpManager.getInstance().post(Urls.enterpriseIntroductionEdit, "编辑我的企业介绍", httpParams, callback);
    }

    /**
     * 获取图片Url，下载图片文件
     *
     * @param httpImageUrl 图片地址
     */
    public static void downloadNetImage(final Context context, final String httpImageUrl, final DownloadImageCallBack callBack) {
        // The blocking HttpURLConnection work runs on the ThreadManager pool, not on the calling
        // thread. The callback is invoked from that pool thread too, so any UI work in it must be
        // posted to the main thread.
        ThreadManager.getThreadPollProxy().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    URL url = new URL(httpImageUrl);
                    // openConnection does not contact the server; getInputStream does. An HTTP
                    // error status surfaces at getInputStream as an IOException, which leads to
                    // the failure branch.
                    conn = (HttpURLConnection) url.openConnection();
                    inputStream = conn.getInputStream();//获取输入流
                    // Files go to a cache folder at the root of external storage. If that folder
                    // cannot be created, createNewFile below throws IOException and the failure
                    // callback runs.
                    File path = new File(Environment.getExternalStorageDirectory(), "cache");
                    if (!path.exists()) {
                        path.mkdir();
                    }
                    // The extension copies the URL's ending when it is one of five image types and
                    // falls back to .png otherwise. For example, a URL ending in .jpg gives .jpg,
                    // while one ending in .webp or in a query string gives .png.
                    String imageUrlType = ".png";
                    if (httpImageUrl.endsWith(".png")) {
                        imageUrlType = ".png";
                    } else if (httpImageUrl.endsWith(".jpg")) {
                        imageUrlType = ".jpg";
                    } else if (httpImageUrl.endsWith(".jpeg")) {
                        imageUrlType = ".jpeg";
                    } else if (httpImageUrl.endsWith(".gif")) {
                        imageUrlType = ".gif";
                    } else if (httpImageUrl.endsWith(".bmp")) {
                        imageUrlType = ".bmp";
                    }
                    // The name is the current time in milliseconds, then _template, then the
                    // extension, such as <millis>_template.jpg. Two downloads in the same
                    // millisecond with the same extension would share a name.
                    String filename = System.currentTimeMillis() + "_template" + imageUrlType;
                    File file = new File(path, filename);
                    // createNewFile is called only when no file exists. FileOutputStream below
                    // would create or truncate the file either way.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    outputStream = new FileOutputStream(file);
                    // The body is copied in 1024-byte chunks until read returns -1 at end of
                    // stream. Afterwards the streams are flushed and closed.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    // The output is flushed and both streams closed before the callback, so the
                    // file is complete when the receiver opens it. Status 1 means success.
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    if (callBack != null) {
                        callBack.onDownload(file, 1);
                    }
                } catch (MalformedURLException e) {
                    if (callBack != null) {
                        callBack.onDownload(null, 0);
                    }
                    e.printStackTrace();
                } catch (IOException e) {
                    if (callBack != null) {
                        callBack.onDownload(null, 0);
                    }
                    e.printStackTrace();
                } finally {
                    // These run whether or not the copy succeeded, so an exception in the middle
                    // of the copy still releases both streams and the connection. On success the
                    // streams were already closed above.
                    closeQuietly(outputStream);
                    closeQuietly(inputStream);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Closes a stream, returns at once on null, and ignores any IOException from close. Cleanup in
     * a finally block therefore never throws over an earlier exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Receives download results. In this class only onDownload is called, by downloadNetImage:
     * with the file and 1 on success, or with null and 0 on failure.
     */
    public interface DownloadImageCallBack {
        void onDownload(File file, int status);

        void onFailure();

        void onSuccess(String imgName);
    }

    /**
     * 修改用户信息
     *
     * @param personalInfoEntity 修改的用户信息
     * @param userType           用户类型
     */
    public static void modifyUser(PersonalInfoEntity personalInfoEntity, int userType, RequestCallBack<BaseEntity> callback) {
        // userType 1 selects the company-edit URL; any other value edits the user. Either way the
        // entity is sent as a Gson JSON string.
        String url = Urls.editUserInfo;
        if (userType == 1) {
            url = Urls.editCompanyInfo;
        }
        String msg = new Gson().toJson(personalInfoEntity);
        DGHttpManager.getInstance().post(url, "编辑用户详细信息", msg, callback);
    }

    /**
     * @param ticketId
     * @param back
     */
    public static void getCertificationMaterial(String ticketId, RequestCallBack<BaseEntity<MaterialsResponse>> back) {
        HttpParams params = new HttpParams();
        // ticketId is sent as given, with no empty check.
        params.put("ticketId", ticketId);
        DGHttpManager.getInstance().post(Urls.getCertificationMaterial, "获取阿里云实名认证资料", params, back);
    }

    /**
     * @param request  保存阿里云实名认证资料
     * @param callBack
     */
    public static void saveCertificationMetarial(CertificationRequest request, RequestCallBack<BaseEntity> callBack) {
        HttpParams params = new HttpParams();
        // birthday and sex are wrapper objects unboxed here. Both must be non-null, or a
        // NullPointerException is thrown before any request is made. sex is narrowed to a byte.
        params.put("userName", request.userName);
        params.put("birthday", request.birthday.intValue());
        params.put("identityAddress", request.identityAddress);
        params.put("identityCode", request.identityCode);
        params.put("nation", request.nation);
        params.put("sex", request.sex.byteValue());
        DGHttpManager.getInstance().post(Urls.saveCertificationMetarial, "保存阿里云实名认证资料", params, callBack);
    }

    /**
     * @param callback
     */
    public static void getTopTags(RequestCallBack<BaseEntity<List<MatchingTag>>> callback) {
        HttpParams params = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getTopTags, "获取所有顶级标签", params, callback);
    }

    /**
     * @param parentId
     * @param callback
     */
    public static void getTagTree(int parentId, RequestCallBack<BaseEntity<List<MatchingTag>>> callback) {
        HttpParams params = new HttpParams();
        // parentId is always sent, so every call asks for one subtree.
        params.put("parentId", parentId);
        DGHttpManager.getInstance().post(Urls.getTagTree, "获取标签树", params, callback);
    }

    /**
     * @param identifyType 企业或者个人标志
     * @param callback     接口回调
     */
    public static void getMyTags(int identifyType, RequestCallBack<BaseEntity<List<MyMatchingTag>>> callback) {
        HttpParams params = new HttpParams();
        // identifyType 1 selects the company-tag URL; any other value selects the personal one. No
        // parameters are sent.
        String url = Urls.getMyPersonalSelectTags;
        if (identifyType == 1) {
            url = Urls.getMyCompanySelectTags;
        }
        DGHttpManager.getInstance().post(url, "获取选择的个人标签", params, callback);
    }

    /**
     * 保存个人标签及企业标签
     *
     * @param entities 标签
     * @param callBack 回调
     */
    public static void saveTags(List<MyMatchingTag> entities, Callback callBack) {
        // Sends the tag list as a bare JSON array through the same raw OkHttp path as
        // submmitMineIntroducation, with the same headers and timeouts.
        String postJson = new Gson().toJson(entities);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
        String userAgent = String.format("(%s/%s)(V%s/%s)(%s)(%s)(%s)(%s)",
                "Android",
                Build.VERSION.RELEASE,
                SystemUtils.getVersionName(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getVersionCode(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getIMEI(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getIMSI(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getMacAddress(TApplication.getInstance().getApplicationContext()),
                SystemUtils.getMachineName());
        Request.Builder builder = new Request.Builder().url(Urls.saveTags).addHeader("User-Agent", userAgent).post(body);
        if (AccountUtils.isLogin()) {
            builder.addHeader("Authorization", "TOKEN " + AccountUtils.getAccountFromLocal().token);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(100000, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(builder.build()).enqueue(callBack);
    }

    /**
     * 获取荐人首页数据
     */
    public static void getIndex(int pageIndex, int pageSize, RequestCallBack<RecPeopleInfoRes> callback) {
        HttpParams httpParams = new HttpParams();
        // The user ID is read from the locally stored account when this method runs, not passed
        // in.
        httpParams.put("userId", AccountUtils.getAccountFromLocal().uid);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getIndex, "获取选择的个人标签", httpParams, callback);
    }

    /**
     * 获取profileId对应用户数据列表
     */
    public static void getList(int profileId, int pageIndex, int pageSize, RequestCallBack<RecPeopleInfoRes> callback) {
        HttpParams httpParams = new HttpParams();
        // profileId is sent under the key userId.
        httpParams.put("userId", profileId);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getList, "获取选择的个人标签", httpParams, callback);
    }

    /**
     * @param pageIndex 分页
     * @param pageSize  条数
     * @param callback  回调
     */
    public static void discover(int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<DiscoverEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Sends only paging fields.
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.discover, "获取发现页供求列表", httpParams, callback);
    }

    /**
     * @param callback 回调
     */
    public static void getUnreadMessageCount(RequestCallBack<BaseEntity<List<UnreadMessageCount>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Posts an empty parameter set; the callback expects a list of UnreadMessageCount.
        DGHttpManager.getInstance().post(Urls.getUnreadMessageCount, "获取消息总未读数量", httpParams, callback);
    }

    /**
     * @param pageIndex 分页
     * @param pageSize  条数
     * @param callback  回调
     */
    public static void getIntelligentMatchMessageList(int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<IntelligentMatchMessage>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Same paging fields as discover, sent to the intelligent-match message URL.
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getIntelligentMatchMessageList, "获取发现页供求列表", httpParams, callback);
    }

    /**
     * @param pageIndex 分页
     * @param pageSize  条数
     * @param callback  回调
     */
    public static void getSystemMessageList(int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<SystemMessage>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Same paging fields, sent to the system message URL.
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getSystemMessageList, "获取发现页供求列表", httpParams, callback);
    }

    /**
     * @param ticketId
     * @param callBack
     */
    public static void getCertificationProfile(String ticketId, RequestCallBack<BaseEntity<CertificationProfile>> callBack) {
        HttpParams params = new HttpParams();
        // ticketId is sent as given, like getCertificationMaterial, but the result type is
        // CertificationProfile.
        params.put("ticketId", ticketId);
        DGHttpManager.getInstance().post(Urls.getCertificationProfile, "获取实名认证信息", params, callBack);
    }

    /**
     * @param backBack
     */
    public static void getCertificationBookModelAddress(RequestCallBack<BaseEntity<Address>> backBack) {
        HttpParams params = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getCertificationBookModelAddress, "获取管理员授权证书模板下载地址", params, backBack);
    }

    /**
     * 获取企业的首页
     *
     * @param callback 回调
     */
    public static void getCompanyMain(RequestCallBack<BaseEntity<EnterpriseHomeEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // Posts an empty parameter set, whereas getUserCompanyMain names the company explicitly.
        DGHttpManager.getInstance().post(Urls.getCompanyMain, "获取用户当前身份主页", httpParams, callback);
    }

    /**
     * 获取用户所在企业的首页
     *
     * @param companyId 企业ID
     * @param callback 回调
     */
    public static void getUserCompanyMain(long companyId, RequestCallBack<BaseEntity<EnterpriseHomeEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // companyId is sent as given, with no unset check.
        httpParams.put("companyId", companyId);
        DGHttpManager.getInstance().post(Urls.getUserCompanyMain, "获取用户当前身份主页", httpParams, callback);
    }


    /**
     * 设置消息为已读
     *
     * @param messageType 消息类型
     * @param callback    接口回调
     */
    public static void setMessageAsReadBatch(int messageType, RequestCallBack<BaseEntity> callback) {
        HttpParams httpParams = new HttpParams();
        // One call covers a whole messageType, not a single message.
        httpParams.put("messageType", messageType);
        DGHttpManager.getInstance().post(Urls.setMessageAsReadBatch, "设置消息为已读", httpParams, callback);
    }

    /**
     * 获取经纬机织条件
     *
     * @param callback 接口回调
     */
    public static void getWeavingTypeForCondition(RequestCallBack<BaseEntity<List<CategoryEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Posts an empty parameter set; the callback expects a list of CategoryEntity.
        DGHttpManager.getInstance().post(Urls.getWeavingTypeForCondition, "获取类目筛选条件", httpParams, callback);
    }

    /**
     * 获取设备类型
     *
     * @param callback 接口回调
     */
    public static void getDevTypeForSelection(RequestCallBack<BaseEntity<List<CategoryEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getDevTypeForSelection, "获取类目筛选条件", httpParams, callback);
    }

    /**
     * 获取配件设备
     *
     * @param callback 接口回调
     */
    public static void getPartsTree(RequestCallBack<BaseEntity<List<CategoryEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getPartsTree, "获取类目筛选条件", httpParams, callback);
    }

    /**
     * 获取商品详情
     *
     * @param publishId       商品ID
     * @param productionType  商品类型
     * @param isMyProduction  是否是我自己的商品详情
     * @param callback        回调
     */
    public static void getMyProductionDetail(String publishId, int productionType, boolean isMyProduction, RequestCallBack<BaseEntity<ProductionResponse_V2060400>> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("publishId", publishId);
        httpParams.put("productionType", productionType);
        // isMyProduction picks one of two detail URLs. Both receive the same parameters.
        String productionUrl = isMyProduction ? Urls.getMyProductionDetailTemp :Urls.getProductionDetailTemp;
        DGHttpManager.getInstance().post(productionUrl, "获取商品详情", httpParams, callback);
    }

    /**
     * 收藏商城产品
     * @param publishId 商品ID
     * @param productionType 商品类型
     * @param callback
     */
    public static void collectProduction(String publishId, int productionType, StringCallback callback) {
        HttpParams params = new HttpParams();
        // Same keys as collectProduct, publishId and productionType, but publishId is a String
        // here and the URL differs.
        params.put("publishId", publishId);
        params.put("productionType", productionType);
        DGHttpManager.getInstance().post(Urls.collectProduction, "收藏", params, callback);
    }

    /**
     * 取消商城收藏
     * @param publishId 商品ID
     * @param collectId 收藏id
     * @param productionType 商品类型
     * @param callback
     */
    public static void cancelCollect(String publishId, String collectId, int productionType, StringCallback callback) {
        HttpParams params = new HttpParams();
        // Sends the collectId of the record together with the product's publishId and
        // productionType.
        params.put("publishId", publishId);
        params.put("collectId", collectId);
        params.put("productionType", productionType);
        DGHttpManager.getInstance().post(Urls.cancelCollect, "取消收藏", params, callback);
    }

    /**
     * 获取新关联的企业及企业的商品列表
     * @param pageIndex 分页
     * @param pageSize 条数
     * @param callback
     */
    public static void getNewRelatedCompanyProductionsList(int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<SystemMessage>>> callback) {
        HttpParams params = new HttpParams();
        // Sends only paging fields.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getNewRelatedCompanyProductionsList, "获取新关联的企业及企业的商品列表", params, callback);
    }

    /**
     * 获取已关联的企业
     * @param identifyType 身份类型，如果为企业则查询其他企业
     * @param callback
     */
    public static void getMyRelatedCompanies(int identifyType, RequestCallBack<BaseEntity<List<MyRelated>>> callback) {
        HttpParams params = new HttpParams();
        // The related-users URL is the default; identifyType 1 switches to the related-companies
        // URL. No parameters are sent.
        String url = Urls.getMyRelatedUsers;
        if (identifyType == 1) {
            url = Urls.getMyRelatedCompanies;
        }
        DGHttpManager.getInstance().post(url, "获取关联的其他企业", params, callback);
    }

    /**
     * 获取我的意向定单列表
     * @param pageIndex 分页
     * @param pageSize 条数
     * @param callback
     */
    public static void getMyWantOrderList(int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<MyOrderEntity>>> callback) {
        HttpParams params = new HttpParams();
        // Sends only paging fields.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getMyWantOrderList, "获取我的意向订单列表", params, callback);
    }

    /**
     * 获取我收到的定单列表
     * @param pageIndex 分页
     * @param pageSize 条数
     * @param callback
     */
    public static void getMyReceiveOrderList(int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<MyOrderEntity>>> callback) {
        HttpParams params = new HttpParams();
        // Same paging fields as getMyWantOrderList, sent to the received-orders URL.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getMyReceiveOrderList, "获取我收到的订单列表", params, callback);
    }


    /**
     * 获取我的意向订单详情
     * @param orderId 订单Id
     * @param orderCode 订单编码
     * @param callback
     */
    public static void getMyWantOrderDetail(long orderId, String orderCode, RequestCallBack<BaseEntity<MyWantOrderDetailEntity>> callback) {
        HttpParams params = new HttpParams();
        // Both orderId and orderCode are sent to identify the order.
        params.put("orderId", orderId);
        params.put("orderCode", orderCode);
        DGHttpManager.getInstance().post(Urls.getMyWantOrderDetail, "获取我的意向订单详情", params, callback);
    }

    /**
     * 获取我收到的意向订单详情
     * @param orderId 订单Id
     * @param orderCode 订单编码
     * @param callback
     */
    public static void getMyReceiveOrderDetail(long orderId, String orderCode, RequestCallBack<BaseEntity<MyReceiveOrderDetailEntity>> callback) {
        HttpParams params = new HttpParams();
        // Same two identifying keys as getMyWantOrderDetail, sent to the received-order detail
        // URL.
        params.put("orderId", orderId);
        params.put("orderCode", orderCode);
        DGHttpManager.getInstance().post(Urls.getMyReceiveOrderDetail, "获取我收到的订单详情", params, callback);
    }


    /**
     * 确定订单跟进
     * @param orderId 订单Id
     * @param orderCode 订单编码
     * @param callback
     */
    public static void followOrder(long orderId, String orderCode, StringCallback callback) {
        HttpParams params = new HttpParams();
        // The raw result goes to a StringCallback.
        params.put("orderId", orderId);
        params.put("orderCode", orderCode);
        DGHttpManager.getInstance().post(Urls.followOrder, "订单跟进", params, callback);
    }

    /**
     * 获取订单跟进后的回复列表
     * @param orderId 订单Id
     * @param isDel 删除标记
     * @param pageIndex 分页
     * @param pageSize 条数
     * @param callback
     */
    public static void followOrderReplyList(long orderId, int isDel, int pageIndex, int pageSize, RequestCallBack<BaseEntity<BasePageEntity<List<MyOrderReplyEntity>>>> callback) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("isDel", isDel);
        // One of exactly two calls in this class that use DGHttpManager.get instead of post. The
        // callback unwraps a paged BasePageEntity inside BaseEntity.
        DGHttpManager.getInstance().get(Urls.followOrderReplyList, "订单跟进回复列表", params, callback);
    }


    /**
     * 发送跟进讯息
     * @param orderId 订单Id
     * @param orderCode 订单编码
     * @param followContent 回复内容
     * @param remark 备注
     * @param callback
     */
    public static void followOrderReply(long orderId, String orderCode, String followContent, String remark, StringCallback callback) {
        HttpParams params = new HttpParams();
        // All four fields are sent unconditionally, remark included.
        params.put("orderId", orderId);
        params.put("orderCode", orderCode);
        params.put("followContent", followContent);
        params.put("remark", remark);
        DGHttpManager.getInstance().post(Urls.followOrderReply, "订单跟进回复", params, callback);
    }

    /**
     * 获取我的商品列表
     *
     * @param identifyType   身份类型  0 个人信息  != 0  商家信息
     * @param ownerId        用户或企业的Id
     * @param productionType 商品类型
     * @param publishType    发布类型
     * @param sortField      排序字段
     * @param direct         排序方向
     * @param keyword        关键字
     * @param publishStatus  发布状态
     * @param pageIndex     索引
     * @param pageSize      记录条数
     * @param callback      回调
     */
    public static void getMyMallList(int identifyType, long ownerId, int productionType, int publishType, int sortField
            , String direct, String keyword, int publishStatus, int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<MyMallEntity>>> callback) {
        // productionType, publishStatus and publishType are skipped at -1. sortField, direct and
        // paging are always sent.
        HttpParams httpParams = new HttpParams();
        if (productionType != -1)
            httpParams.put("productionType", productionType);
        if (publishStatus != -1)
            httpParams.put("publishStatus", publishStatus);
        if (publishType != -1)
            httpParams.put("publishType", publishType);
        // Owner fields are sent only for a positive ownerId. identifyType 0 then sends it as
        // userId and any other value as identifyId, and identifyType is sent as well. Example:
        // ownerId 12 with identifyType 1 sends identifyId=12&identifyType=1, while ownerId 0 sends
        // neither.
        if (ownerId > 0) {
            if (identifyType == 0) {
                httpParams.put("userId", ownerId);
            }  else {
                httpParams.put("identifyId", ownerId);
            }
            httpParams.put("identifyType", identifyType);
        }
        httpParams.put("sortField", sortField);
        httpParams.put("direct", direct);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getMyMallList, "获取我的商品列表", httpParams, callback);
    }


    /**
     * 上下架商品
     * @param publishStatus 上下架状态
     * @param employshelfRequestList 商品ID集合对象
     * @param callback
     */
    public static void upOrOffProduct(int publishStatus, List<DeleteOrUpEntity> employshelfRequestList, StringCallback callback) {
        // Status and list are wrapped in a map, so the body is
        // {"publishStatus":s,"upOrOffShelfRequest":[...]}. If building the JSON throws, the
        // exception is printed and this method never calls the callback.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("publishStatus", publishStatus);
            map.put("upOrOffShelfRequest", employshelfRequestList);
            String msg = new Gson().toJson(map);
            DGHttpManager.getInstance().post(Urls.upOrOffProduct, "上下架商品", msg, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除商品
     * @param employshelfRequestList 商品ID集合对象
     * @param callback
     */
    public static void deleteProduct(List<DeleteOrUpEntity> employshelfRequestList, StringCallback callback) {
        // The list is sent as a bare JSON array, not wrapped in a map like upOrOffProduct's body.
        String postJson = new Gson().toJson(employshelfRequestList);
        DGHttpManager.getInstance().post(Urls.deleteProduct, "删除商品", postJson, callback);
    }

    /**
     * 获取企业标签tree
     * @param callback
     */
    public static void getCompanyTag(RequestCallBack<BaseEntity<List<CompanyTag>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Posts an empty parameter set; the callback expects the tag tree as a list of CompanyTag.
        DGHttpManager.getInstance().post(Urls.getCompanyTag, "获取企业标签", httpParams, callback);
    }

    /**
     * 根据标签，地区获取商品列表
     * @param tagId
     * @param keyword
     * @param areaCode
     * @param pageIndex 分页
     * @param pageSize 条数
     * @param callback
     */
    public static void searchProductList(long tagId, String keyword, int areaCode, int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<ProductListEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Here 0, not -1, marks tagId and areaCode as unset. Example: tagId 0, keyword "",
        // areaCode 3301 sends areaCode=3301 plus paging.
        if (tagId != 0)
            httpParams.put("tagId", tagId);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        if (areaCode != 0)
            httpParams.put("areaCode", areaCode);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.searchProductList, "搜索获取商城列表", httpParams, callback);
    }


    /**
     * 获取指定标签的企业或企业的商品
     * @param identifyType 身份类型
     * @param tagId 标签id
     * @param pageIndex 分页
     * @param pageSize 条数
     * @param callback
     */
    public static void getTagCompanyList(int identifyType, int tagId, int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<ProductListEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        // A tagId of 0 sends no tag filter.
        if (tagId != 0)
            httpParams.put("tagId", tagId);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        String url = Urls.getTagUserProductionsList;
        // The user-productions URL is the default; identifyType 1 switches to the company list.
        if (identifyType == 1) {
            url = Urls.getTagCompanyList;
        }
        DGHttpManager.getInstance().post(url, "获取指定标签的企业及企业的商品列表", httpParams, callback);
    }
    /**
     * 获取供求信息分享内容
     * @param informationId 供求Id
     * @param callback
     */
    public static void getInfoShareInfo(int informationId, RequestCallBack<BaseEntity<InfoShareEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // informationId is sent as given.
        httpParams.put("informationId", informationId);
        DGHttpManager.getInstance().post(Urls.getInfoShareInfo, "获取供求信息分享内容", httpParams, callback);
    }

    /**
     * 获取资讯分享内容
     * @param infoId 资讯Id
     * @param callback
     */
    public static void getArticleShareInfo(int infoId, RequestCallBack<BaseEntity<ArticleShareEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("infoId", infoId);
        DGHttpManager.getInstance().post(Urls.getArticleShareInfo, "获取咨询信息分享内容", httpParams, callback);
    }

    /**
     * 获取商品分享内容
     * @param publishId 商品ID
     * @param productionType 商品类型
     * @param callback
     */
    public static void getProductShareInfo(int publishId, int productionType, RequestCallBack<BaseEntity<ProductShareEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // Both publishId and productionType are sent, like the other production calls.
        httpParams.put("publishId", publishId);
        httpParams.put("productionType", productionType);
        DGHttpManager.getInstance().post(Urls.getProductShareInfo, "获取商品分享内容", httpParams, callback);
    }

    /**
     * 获取集客分享内容
     * @param callback
     */
    public static void getUserShareInfo(RequestCallBack<BaseEntity<UserShareEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // Posts an empty parameter set.
        DGHttpManager.getInstance().post(Urls.getUserShareInfo, "获取集客分享内容", httpParams, callback);
    }

    /**
     * @param innerVersion
     * @param callback
     */
    public static void getNewestClientVersion(int innerVersion, RequestCallBack<BaseEntity<ClientVersion>> callback) {
        HttpParams httpParams = new HttpParams();
        // innerVersion is sent as given, with no unset check.
        httpParams.put("innerVersion", innerVersion);
        DGHttpManager.getInstance().post(Urls.getNewestClientVersion, "获取集客分享内容", httpParams, callback);
    }

    /**
     * @param callback
     */
    public static void getUserPropertiesTagAndLastSubTags(RequestCallBack<BaseEntity<List<MatchingTag>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Posts an empty parameter set.
        DGHttpManager.getInstance().post(Urls.getUserPropertiesTagAndLastSubTags, "获取用户性质标签", httpParams, callback);
    }


    /**
     * 获取用户性质已选中的标签
     * @param callback 接口回调
     */
    public static void getMyUserPropertiesSelectTags(RequestCallBack<BaseEntity<List<MyMatchingTag>>> callback) {
        HttpParams params = new HttpParams();
        // Always uses the user-properties URL; there is no identity branch as in getMyTags.
        String url = Urls.getMyUserPropertiesSelectTags;
        DGHttpManager.getInstance().post(url, "获取选择的用户性质", params, callback);
    }

    /**
     * 获取商城首页的数据
     * @param callback 回调
     */
    public static void getProductionListForMain(RequestCallBack<BaseEntity<Map<Integer, List<MyMallEntity>>>> callback) {
        // Posts an empty parameter set. The callback expects a map from Integer keys to lists of
        // MyMallEntity.
        HttpParams httpParams = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getProductionListForMain, "首页", httpParams, callback);
    }

    /**
     * 获取商城首页的企业列表
     * @param pageIndex 索引
     * @param pageSize 记录条数
     * @param callback 回调
     */
    public static void getAllCompaniesForProductionMainPage(int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<CompanyEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Sends only paging fields.
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getAllCompaniesForProductionMainPage, "首页企业列表", httpParams, callback);
    }

    /**
     * 全部  设备   配件   布匹   分类
     * @param catagoryId 分类ID
     * @param productionType 商品类型
     * @param publishType 发布类型
     * @param sortField 排序字段
     * @param direct    排序方向
     * @param keyword   关键字
     * @param areaCode   地区码
     * @param identifyType 身份类型
     * @param pageIndex  索引
     * @param pageSize   记录条数
     * @param callback   回调
     */
    public static void getProductionsListByProductionType(long catagoryId, int productionType, int publishType, int sortField
            , String direct, String keyword, int areaCode, int identifyType, int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<MyMallEntity>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Each field has its own unset marker: catagoryId and areaCode use 0, while
        // productionType, publishType and identifyType use -1. sortField, direct and paging are
        // always sent. Example: catagoryId 0, productionType 2 and areaCode 0 send
        // productionType=2 with the four fixed fields.
        if (catagoryId != 0)
            httpParams.put("catagoryId", catagoryId);
        if (productionType != -1)
            httpParams.put("productionType", productionType);
        if (publishType != -1)
            httpParams.put("publishType", publishType);
        httpParams.put("sortField", sortField);
        httpParams.put("direct", direct);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        if (areaCode != 0)
            httpParams.put("areaCode", areaCode);
        if (identifyType != -1) {
            httpParams.put("identifyType", identifyType);
        }
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getProductionsListByProductionType, "根据商品类型获取商品列表", httpParams, callback);
    }

    /**
     *
     * @param productionType 商品类型，-1不限
     * @param callback
     */
    public static void getProductionCatagory(Integer productionType, RequestCallBack<BaseEntity<List<ProductionCatagory>>> callback) {
        HttpParams httpParams = new HttpParams();
        // productionType is an Integer unboxed with intValue, so a null argument throws
        // NullPointerException. -1 sends no filter.
        if (productionType.intValue() != -1)
            httpParams.put("productionType", productionType.intValue());
        DGHttpManager.getInstance().post(Urls.getProductionCatagory, "获取类目筛选条件", httpParams, callback);
    }

    /**
     * @param sortField 排序字段
     * @param direct 排序方向
     * @param keyword 关键字
     * @param areaCode 地区码
     * @param pageIndex 索引
     * @param pageSize 记录条数
     * @param callback 回调
     */
    public static void getCompaniesForProductionMainPage2(int sortField, String direct, String keyword, int areaCode, int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<CompanyEntity>>> callback) {
        // sortField, direct and paging are always sent. The keyword is skipped when null or empty,
        // and areaCode when 0.
        HttpParams httpParams = new HttpParams();
        httpParams.put("sortField", sortField);
        httpParams.put("direct", direct);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        if (areaCode != 0)
            httpParams.put("areaCode", areaCode);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getCompaniesForProductionMainPage2, "获取商城首页的企业列表2", httpParams, callback);
    }
    /**
     * @param sortField 排序字段
     * @param direct 排序方向
     * @param keyword 关键字
     * @param areaCode 地区码
     * @param pageIndex 索引
     * @param pageSize 记录条数
     * @param callback 回调
     */
    public static void getUsersForProductionMainPage(int sortField, String direct, String keyword, int areaCode, int pageIndex, int pageSize, RequestCallBack<BaseEntity<List<UserListEntity>>> callback) {
        // Same filter rules as getCompaniesForProductionMainPage2, sent to the user-list URL. The
        // callback expects UserListEntity.
        HttpParams httpParams = new HttpParams();
        httpParams.put("sortField", sortField);
        httpParams.put("direct", direct);
        if (!TextUtils.isEmpty(keyword))
            httpParams.put("keyword", keyword);
        if (areaCode != 0)
            httpParams.put("areaCode", areaCode);
        httpParams.put("pageIndex", pageIndex);
        httpParams.put("pageSize", pageSize);
        DGHttpManager.getInstance().post(Urls.getUsersForProductionMainPage, "获取用户列表", httpParams, callback);
    }

    /**
     * 获取信息分类之一级分类
     * @param callback
     */
    public static void getCategoryForFirst(RequestCallBack<BaseEntity<List<Category>>> callback) {
        HttpParams httpParams = new HttpParams();
        DGHttpManager.getInstance().post(Urls.getCategoryForFirst, "获取供求分类,一级分类", httpParams, callback);
    }

    /**
     * 获取企业标签
     * @param companyId
     * @param callback
     */
    public static void getMyCompanyTags(long companyId, RequestCallBack<BaseEntity<List<MatchingTag>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Posts to the same tag-tree URL as getTagTree, but with companyId instead of parentId.
        // companyId is added only when positive; otherwise the request has no parameters.
        if (companyId > 0)
            httpParams.put("companyId", companyId);
        DGHttpManager.getInstance().post(Urls.getTagTree, "企业标签", httpParams, callback);
    }

    /**
     * @param userId
     * @param callback
     */
    public static void getUserMain(long userId, RequestCallBack<BaseEntity<EnterpriseHomeEntity>> callback) {
        HttpParams httpParams = new HttpParams();
        // userId is sent as given, with no unset check.
        httpParams.put("userId", userId);
        DGHttpManager.getInstance().post(Urls.getUserMain, "获取用户当前身份主页", httpParams, callback);
    }


    /**
     * @param callback
     */
    public static void getBusinessPermission(RequestCallBack<BaseEntity<List<PermissionItem>>> callback) {
        HttpParams httpParams = new HttpParams();
        // Sent with DGHttpManager.get rather than post, and with no parameters.
        DGHttpManager.getInstance().get(Urls.getBusinessPermission, "业务权限", httpParams, callback);
    }
}
