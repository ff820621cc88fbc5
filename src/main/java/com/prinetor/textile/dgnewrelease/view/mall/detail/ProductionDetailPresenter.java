/*
 * Presenter for a product detail screen: each request method shows loading on the view, calls an
 * ApiManager endpoint and turns the asynchronous response into view calls. Detail and share info
 * arrive as typed BaseEntity results. Collect, uncollect, listing change and delete return raw
 * JSON strings whose integer "status" field is compared with Status.SUCCESS. The only shared state
 * is context and view, which onDestroy nulls, so callbacks check view before touching it and drop
 * late responses.
 */
package com.prinetor.textile.dgnewrelease.view.mall.detail;

import android.content.Context;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.DeleteOrUpEntity;
import com.prinetor.textile.dgnewrelease.model.ProductShareEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionResponse_V2060400;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductionDetailPresenter implements ProductionDetailContract.Presenter {
    private Context context;
    private ProductionDetailContract.View view;

    public ProductionDetailPresenter(Context context, ProductionDetailContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Clears both references so pending callbacks, which test view for null, do nothing once the
     * screen is gone. The request methods dereference view directly, so none of them may be called
     * after this.
     */
    @Override
    public void onDestroy() {
        context = null;
        view = null;
    }

    @Override
    public void getProductionDetail(String productId, int type, boolean isMyProduction) {
        view.showLoading();
        ApiManager.getMyProductionDetail(productId, type, isMyProduction, new RequestCallBack<BaseEntity<ProductionResponse_V2060400>>() {

            @Override
            public void onSuccess(BaseEntity<ProductionResponse_V2060400> productionDetailEntityBaseEntity) {
                // The response can arrive after onDestroy; returning here keeps it from touching a
                // cleared view.
                if (view == null) {
                    return;
                }
                if (productionDetailEntityBaseEntity != null && productionDetailEntityBaseEntity.data != null) {
                    view.showProductionDetail(productionDetailEntityBaseEntity.data);
                    view.hideAll();
                } else {
                    view.hideAll();
                    view.showNoData();
                }

            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideAll();
                view.showException();
            }
        });

    }
    @Override
    public void getProductShareInfo(int productId,int productionType) {
        ApiManager.getProductShareInfo(productId, productionType, new RequestCallBack<BaseEntity<ProductShareEntity>>() {

            @Override
            public void onSuccess(BaseEntity<ProductShareEntity> bean) {
                if (view == null) {
                    return;
                }
                if (bean != null && bean.data != null) {
                    view.setProductShareInfo(bean.data);
                    view.hideAll();
                }

            }
            @Override
            public void onError(Exception e) {
            }
        });

    }
    @Override
    public void collectProduction(String productId, int productionType) {
        view.showLoading();
        ApiManager.collectProduction(productId, productionType, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (view == null) {
                    return;
                }
                // An empty body, unparsable JSON or a missing "status" key all end in the failure
                // branch, because getInt throws JSONException when the key is absent.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        // Only an exact match with Status.SUCCESS counts as collected; any other
                        // status value yields onCollectCallback(0).
                        if (status == Status.SUCCESS) {//收藏成功
                            view.onCollectCallback(1);
                            DGToastUtils.showShort(context, "收藏成功");
                        } else {//收藏失败
                            view.onCollectCallback(0);
                            DGToastUtils.showShort(context, "收藏失败");
                        }
                    } catch (JSONException e) {
                        view.onCollectCallback(0);
                        DGToastUtils.showShort(context, "收藏失败");
                    }
                } else {
                    view.onCollectCallback(0);
                    DGToastUtils.showShort(context, "收藏失败");
                }
                // Reached by every path that did not return early, so loading is hidden whether
                // the collect worked or not.
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (view == null) {
                    return;
                }

                DGToastUtils.showShort(context, "收藏失败");
                view.onCollectCallback(0);
                view.hideLoading();
            }
        });
    }

    @Override
    public void cancelCollect(String productId, String collectId, int type) {
        view.showLoading();
        ApiManager.cancelCollect(productId, collectId, type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (view == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == Status.SUCCESS) {
                            view.onUnCollectCallback(0);
                            DGToastUtils.showShort(context, "取消收藏成功");
                        } else {
                            // Every failure path in this method, including the network error
                            // below, uses this same call with 1.
                            view.onCollectCallback(1);
                            DGToastUtils.showShort(context, "取消收藏失败");
                        }
                    } catch (JSONException e) {
                        view.onCollectCallback(1);
                        DGToastUtils.showShort(context, "取消收藏失败");
                    }
                } else {
                    view.onCollectCallback(1);
                    DGToastUtils.showShort(context, "取消收藏失败");
                }
                view.hideLoading();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (view == null) {
                    return;
                }
                DGToastUtils.showShort(context, "取消收藏失败");
                view.onCollectCallback(1);
                view.hideLoading();
            }
        });
    }

    @Override
    public void upOrOffProduct(final int upOff, List<DeleteOrUpEntity> deleteOrUpEntityList) {
        view.showLoading();
        ApiManager.upOrOffProduct(upOff, deleteOrUpEntityList, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (view == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == Status.SUCCESS) {
                            view.onUpOrOff(upOff, true);
                        } else {
                            view.onUpOrOff(upOff, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body is treated as a failed change for the same upOff value.
                        view.onUpOrOff(upOff, false);
                    }
                } else {
                    view.onUpOrOff(upOff, false);
                }
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (view == null) {
                    return;
                }
                // Network errors are also reported as a failed change, and loading is hidden just
                // as on the success path.
                view.onUpOrOff(upOff, false);
                view.hideLoading();
            }
        });
    }

    @Override
    public void deleteProduct(List<DeleteOrUpEntity> deleteOrUpEntityList) {
        view.showLoading();
        ApiManager.deleteProduct(deleteOrUpEntityList, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (view == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == Status.SUCCESS) {
                            view.onDelete(true);
                        } else {
                            view.onDelete(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.onDelete(false);
                    }
                } else {
                    view.onDelete(false);
                }
                // Hides loading after every reported outcome of the parsed response.
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (view == null) {
                    return;
                }
                view.onDelete(false);
                view.hideLoading();
            }
        });
    }
}
