/*
 * Turns JSON strings sent from H5 pages into launches of native screens. Each public method parses
 * its string into a LauchNativeEntity with a Gson whose adapter reads whole numbers as Integer or
 * Long instead of Double, then works with the entity's params map. lauchNative picks an activity
 * by flag from classMap and copies scalar params into Intent extras. The production methods map a
 * numeric type to a title and an H5 page for GoodsWebViewActivity. microHomePage passes two ints
 * to EnterpriseIntroductionActivity. Each method catches every exception and prints it, so a
 * string that fails to parse or fails a cast launches nothing.
 */
package com.prinetor.textile.dgnewrelease.view.mine.webview;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.prinetor.textile.common.utils.Logger;
import com.prinetor.textile.dgnewrelease.http.Urls;
import com.prinetor.textile.dgnewrelease.view.company.CompanyListActivity;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mall.MallListNewActivity;
import com.prinetor.textile.dgnewrelease.view.mall.MallSearchGoodsActivity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.HisBusinessActivity;
import com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise.EnterpriseIntroductionActivity;
import com.prinetor.textile.dgnewrelease.view.news.NewsActivity;
import com.prinetor.textile.dgnewrelease.view.news.detail.NewsDetailActivity;
import com.prinetor.textile.dgnewrelease.view.publish.info.SupplyDemandInfoActivity;
import com.prinetor.textile.dgnewrelease.view.search.searchresult.SearchResultNewActivity;
import com.prinetor.textile.dgnewrelease.view.userslist.UsersListActivity;
import com.prinetor.textile.ui.goods.GoodsDetailActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LauchNativeOfH5Util {

    private final static String TAG = "LauchNative";

    /**
     * Filled once in the static block and only read afterwards. Three flags (publish, edit, copy)
     * share SupplyDemandInfoActivity, and lookups return null for any flag not listed here.
     */
    private static Map<String, Class> classMap = new HashMap<>();

    static {
        classMap.put("ProductInfo", SupplyDemandDetailActivity.class);
        classMap.put("ProductDetail", ProductionDetailActivity.class);
        classMap.put("NewsInfo", NewsDetailActivity.class);
        classMap.put("SupplyDemandList", SearchResultNewActivity.class);
        classMap.put("MallList", MallListNewActivity.class);
        classMap.put("CompanyList", CompanyListActivity.class);
        classMap.put("SupplyDemandPublish", SupplyDemandInfoActivity.class);
        classMap.put("SupplyDemandEdit", SupplyDemandInfoActivity.class);
        classMap.put("SupplyDemandCopy", SupplyDemandInfoActivity.class);
        classMap.put("UserList", UsersListActivity.class);
        classMap.put("NewsList", NewsActivity.class);
        classMap.put("UserSupplyDemandList", HisBusinessActivity.class);
        classMap.put("UserProductionList", MallSearchGoodsActivity.class);

    }

    /**
     * Copies each params entry into an extra with the same key, so the target activity must read
     * keys exactly as the H5 page sends them.
     */
    public static void lauchNative(Context context, String params) {
        try {
            // Registers the adapter for Map<String, Object> so that whole numbers come back as
            // Integer rather than Gson's default Double. The (int) casts below depend on that.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new GsonTypeAdapter())
                    .create();

            Type type = new TypeToken<LauchNativeEntity>() {}.getType();

            // Gson returns null for a null or empty string, and the NullPointerException on the
            // next line is then caught below.
            LauchNativeEntity entity = gson.fromJson(params, type);

            String flag = entity.getFlag();
            Map<String, Object> data = entity.getParams();

            Class nativeCls = getNativeCls(flag);

            // A ProductInfo whose categoryType is anything other than 1 is sent to
            // GoodsDetailActivity instead. For example, categoryType 2 with informationId 42 adds
            // the extra id "42" as a string. A categoryType that is not a whole number in int
            // range fails the cast and is caught.
            if ("ProductInfo".equals(flag) && data != null && data.containsKey("categoryType")) {
                int categoryType = (int) data.get("categoryType");
                if (categoryType != 1) {
                    nativeCls = GoodsDetailActivity.class;
                    data.put("id", "" + (Integer) data.get("informationId"));
                }
            }
            // Reached for an unknown or missing flag; the log shows the flag and the whole map.
            if (nativeCls == null) {
                Logger.e(TAG, "没有找到对应的原生类:" +flag +";" + classMap);
                return;
            }

            Intent intent = new Intent(context, nativeCls);

            // Entries are added before any are read, so the id written for ProductInfo is
            // included. With this adapter, whole numbers arrive as Integer or Long and fractional
            // numbers as Double. Nested lists, maps and null values fall into the last branch and
            // are skipped after logging.
            if (data != null) {
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    Object value = data.get(key);
                    if (value instanceof String) {
                        intent.putExtra(key, (String)value);
                    } else if(value instanceof Integer) {
                        intent.putExtra(key, (Integer)value);
                    } else if(value instanceof Float) {
                        intent.putExtra(key, (Float)value);
                    } else if(value instanceof Double) {
                        intent.putExtra(key, (Double)value);
                    } else if(value instanceof Long) {
                        intent.putExtra(key, (Long)value);
                    } else if(value instanceof Boolean) {
                        intent.putExtra(key, (Boolean)value);
                    } else {
                        Logger.e(TAG, "不支持参数的数据类型:" + value);
                    }
                }
            }

            context.startActivity(intent);

        } catch (JsonSyntaxException e) {
            // Malformed JSON ends here. Other failures, such as a null entity or a failed cast, go
            // to the next catch. Neither one rethrows, so the caller cannot tell that nothing was
            // launched.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Opens the H5 publish page for a new item, chosen by the numeric type in params, with an
     * empty id.
     */
    public static void productionPublish(Context context, String params) {
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new GsonTypeAdapter())
                    .create();
            Type type = new TypeToken<LauchNativeEntity>() {}.getType();
            LauchNativeEntity entity = gson.fromJson(params, type);

            Map<String, Object> data = entity.getParams();

            // type must be a whole number in int range, otherwise the cast throws and the method
            // ends in the catch. Values outside 1 to 4 leave title and url empty, and the activity
            // is still launched with them. Each URL ends in an empty token= query parameter.
            int type1 = (int)data.get("type");
            String title = "";
            String url = "";
            switch (type1) {
                case 1: {
                    title = "纺织品发布";
                    url = Urls.H5SCHEME + "/mall/separateRelease.html?token=";
                    break;
                }
                case 2: {
                    title = "纺织原料发布";
                    url = Urls.H5SCHEME + "/mall/materialRelease.html?token=";
                    break;
                }
                case 3: {
                    title = "设备发布";
                    url = Urls.H5SCHEME + "/mall/devicePublish.html?token=";
                    break;
                }
                case 4: {
                    title = "配件发布";
                    url = Urls.H5SCHEME + "/mall/accessoriesPublish.html?token=";
                    break;
                }
            }
            GoodsWebViewActivity.launch(context, title, "", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same type mapping as productionPublish, but it opens the edit pages and passes the item id.
     */
    public static void productionEdit(Context context, String params) {
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new GsonTypeAdapter())
                    .create();
            Type type = new TypeToken<LauchNativeEntity>() {}.getType();
            LauchNativeEntity entity = gson.fromJson(params, type);

            Map<String, Object> data = entity.getParams();

            // For example, type 3 gives the device edit page.
            int type1 = (int)data.get("type");
            String title = "";
            String url = "";
            switch (type1) {
                case 1: {
                    title = "编辑纺织品";
                    url = Urls.H5SCHEME + "/mall/separateReleaseEdit.html?token=";
                    break;
                }
                case 2: {
                    title = "编辑原料";
                    url = Urls.H5SCHEME + "/mall/materialReleaseEdit.html?token=";
                    break;
                }
                case 3: {
                    title = "编辑设备";
                    url = Urls.H5SCHEME + "/mall/deviceEdit.html?token=";
                    break;
                }
                case 4: {
                    title = "编辑配件";
                    url = Urls.H5SCHEME + "/mall/accessoriesEdit.html?token=";
                    break;
                }
            }
            // id must be a JSON string. A numeric id is read as an Integer, the String cast throws
            // ClassCastException, and nothing launches.
            GoodsWebViewActivity.launch(context, title, (String) data.get("id"), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the edit pages with isCopy=true placed before token, and titles the screen as a
     * publish rather than an edit.
     */
    public static void productionCopy(Context context, String params) {
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new GsonTypeAdapter())
                    .create();
            Type type = new TypeToken<LauchNativeEntity>() {}.getType();
            LauchNativeEntity entity = gson.fromJson(params, type);

            Map<String, Object> data = entity.getParams();

            int type1 = (int)data.get("type");
            String title = "";
            String url = "";
            switch (type1) {
                case 1: {
                    title = "发布纺织品";
                    url = Urls.H5SCHEME + "/mall/separateReleaseEdit.html?isCopy=true&token=";
                    break;
                }
                case 2: {
                    title = "发布原料";
                    url = Urls.H5SCHEME + "/mall/materialReleaseEdit.html?isCopy=true&token=";
                    break;
                }
                case 3: {
                    title = "发布设备";
                    url = Urls.H5SCHEME + "/mall/deviceEdit.html?isCopy=true&token=";
                    break;
                }
                case 4: {
                    title = "发布配件";
                    url = Urls.H5SCHEME + "/mall/accessoriesEdit.html?isCopy=true&token=";
                    break;
                }
            }
            // As in productionEdit, id must be sent as a JSON string.
            GoodsWebViewActivity.launch(context, title, (String) data.get("id"), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void microHomePage(Context context, String params) {
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new GsonTypeAdapter())
                    .create();
            Type type = new TypeToken<LauchNativeEntity>() {}.getType();
            LauchNativeEntity entity = gson.fromJson(params, type);

            Map<String, Object> data = entity.getParams();

            // companyId and idType must both be present and be whole numbers in int range,
            // otherwise unboxing or the cast throws and is caught.
            EnterpriseIntroductionActivity.launch(context, (int)data.get("companyId"), (int)data.get("idType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Class getNativeCls(String flag) {
        return classMap.get(flag);
    }

    /**
     * Reads JSON only: write outputs nothing, so the Gson instances built here are meant only for
     * parsing.
     */
    static class GsonTypeAdapter extends TypeAdapter<Object> {

        @Override public void write(JsonWriter out, Object value) throws IOException {
        }

        /**
         * Reads arrays and objects by calling itself for each element, so nested values also go
         * through the number handling below. For example, [1, 2.5] becomes a List of Integer 1 and
         * Double 2.5.
         */
        @Override public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT:
                    Map<String, Object> map = new HashMap<>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    return in.nextString();

                case NUMBER:
                    /**
                     * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                     */
                    double dNum = in.nextDouble();
                    // 数字超过long的最大值，返回浮点类型
                    if (dNum > Long.MAX_VALUE) {
                        // For example, 1e19 is above Long.MAX_VALUE and is returned as a Double.
                        return dNum;
                    }
                    // 判断数字是否为整数值
                    long lNum = (long) dNum;
                    // Casting to long truncates the value, so the comparison holds only for whole
                    // numbers: 3.0 gives Integer 3, 3.5 gives Double 3.5, and 5000000000 gives a
                    // Long. A value below Long.MIN_VALUE is cast to Long.MIN_VALUE, fails the
                    // comparison, and stays a Double.
                    if (dNum == lNum) {
                        if (lNum > Integer.MAX_VALUE || lNum < Integer.MIN_VALUE) {
                            return lNum;
                        } else {
                            return (int) lNum;
                        }
                    } else {
                        return dNum;
                    }

                case BOOLEAN:
                    return in.nextBoolean();

                case NULL:
                    in.nextNull();
                    return null;

                default:
                    // Reached only for tokens that should not start a value, such as a name or the
                    // end of the document. The callers above catch the exception.
                    throw new IllegalStateException();
            }
        }
    }
}
