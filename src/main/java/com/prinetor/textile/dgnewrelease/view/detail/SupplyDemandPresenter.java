/*
 * Drives the supply and demand detail screen. Each request method fires one call through
 * ApiManager and maps the reply onto the view's loading, data, empty, exception and collected
 * states. The context and view are shared by all callbacks, and onDestroy nulls both. Every
 * callback that touches the view first returns when view is null, so replies arriving after
 * teardown are ignored. collect and unCollect parse the raw body as JSON and report the collected
 * state as 1 or 0.
 */
package com.prinetor.textile.dgnewrelease.view.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.InfoShareEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandDetailEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyDemandPresenter implements SupplyDemandContract.Presenter {

    private Context context;
    private SupplyDemandContract.View view;

    public SupplyDemandPresenter(Context context, SupplyDemandContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        context = null;
        view = null;
    }

    @Override
    public void getSupplyDemandDetail(int  id) {
        // showLoading runs before the request and without a null check, so this method must be
        // called before onDestroy.
        view.showLoading();
        ApiManager.getSupplyDemandDetal(id, new RequestCallBack<BaseEntity<SupplyDemandDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<SupplyDemandDetailEntity> entity) {
                if (view == null) return;
                // A reply counts as data only when both the wrapper and its data are non-null.
                // hideAll is then called after the data is handed to the view.
                if (entity != null && entity.data != null) {
                    view.showSupplyDemandData(entity.data);
                    view.hideAll();
                } else {
                    // A reply without data falls to the empty state. Its descript is toasted when
                    // the wrapper exists, and a null wrapper skips the toast.
                    if (entity != null) {
                        DGToastUtils.showShort(context, entity.descript);
                    }
                    view.hideAll();
                    view.showNoData();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed request shows the exception state instead of the empty one.
                if (view == null) return;
                view.hideAll();
                view.showException();
            }
        });
    }

    @Override
    public void getInfoShareInfo(int id) {
        // No loading state is shown here. A failure only logs, leaving the screen as it is.
        ApiManager.getInfoShareInfo(id, new RequestCallBack<BaseEntity<InfoShareEntity>>() {
            @Override
            public void onSuccess(BaseEntity<InfoShareEntity> entity) {
                if (view == null) return;
                if (entity != null && entity.data != null) {
                    view.setShareInfo(entity.data);
                    view.hideAll();
                }
            }

            @Override
            public void onError(Exception e) {
                // String.valueOf turns a missing message into "null", because Log.e rejects a null
                // message.
                Log.e("SupplyDemandPresenter",String.valueOf(e.getMessage()));
            }
        });
    }

    @Override
    public void collect(int id, int type) {
        view.showLoading();
        // ApiManager.collect receives type then id, the reverse of this method's parameter order.
        ApiManager.collect(type, id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (view == null) return;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Only a status equal to Status.SUCCESS reports 1. A different status, a
                        // missing status key (getInt throws JSONException), malformed JSON or an
                        // empty body all report 0 with a failure toast.
                        if (object.getInt("status") == Status.SUCCESS) {
                            view.onCollectCallback(1);
                            DGToastUtils.showShort(context, "收藏成功");
                        } else {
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
                // Reached after every branch, so the loading shown at the start is dismissed
                // whenever the view is still attached.
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The base callback's onError runs before the view check, so it runs even after
                // onDestroy.
                super.onError(call, response, e);
                if (view == null) return;
                DGToastUtils.showShort(context, "收藏失败");
                view.onCollectCallback(0);
                view.hideLoading();
            }
        });
    }

    @Override
    public void unCollect(int id, int type) {
        view.showLoading();
        // Here id precedes type, the order this method also takes.
        ApiManager.unCollect(id, type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (view == null) return;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // Success reports 0 through onUnCollectCallback. Each failure path reports
                        // 1 through onCollectCallback, so the item stays marked as collected.
                        if (object.getInt("status") == Status.SUCCESS) {
                            view.onUnCollectCallback(0);
                            DGToastUtils.showShort(context, "取消收藏成功");
                        } else {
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
                // A transport failure also reports 1, keeping the collected state, and clears the
                // loading indicator.
                if (view == null) return;
                DGToastUtils.showShort(context, "取消收藏失败");
                view.onCollectCallback(1);
                view.hideLoading();
            }
        });
    }
}
