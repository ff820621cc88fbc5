/*
 * Drives the order detail screen. Each method shows a loading state on the view, starts an
 * asynchronous ApiManager request and, in its callback, hides the loading state and passes data or
 * an outcome to the view. The view reference is the only shared state: onDestroy nulls it, and
 * each callback checks it first, so late responses are dropped. The first line of each request
 * uses the view without a check, so no request may be started after onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.order.detail;

import android.content.Context;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.base.BasePageEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MyOrderReplyEntity;
import com.prinetor.textile.dgnewrelease.model.MyReceiveOrderDetailEntity;
import com.prinetor.textile.dgnewrelease.model.MyWantOrderDetailEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailPresenter implements MyOrderDetailContract.Presenter {

    /**
     * Used only to show the result toasts in submitFollowOrderReply.
     */
    private Context context;
    private MyOrderDetailContract.View view;

    public MyOrderDetailPresenter(Context context, MyOrderDetailContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void getMyReceiveOrderDetail(long orderId, String orderCode) {
        view.showLoading();

        ApiManager.getMyReceiveOrderDetail(orderId, orderCode, new RequestCallBack<BaseEntity<MyReceiveOrderDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<MyReceiveOrderDetailEntity> entity) {
                // The callback can arrive after onDestroy; a null view means the screen is gone
                // and the result is discarded.
                if (view == null) return;
                view.hideLoading();

                // A null entity or data only hides the loading state, and the view gets no detail,
                // so whatever it showed before stays.
                if (entity != null && entity.data != null) {
                    view.setMyReceiveOrderDetail(entity.data);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                // Failures only hide the loading state; no message is shown and the view is not
                // told.
                view.hideLoading();
            }
        });
    }


    @Override
    public void getMyWantOrderDetail(long orderId, String orderCode) {
        view.showLoading();

        ApiManager.getMyWantOrderDetail(orderId, orderCode, new RequestCallBack<BaseEntity<MyWantOrderDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<MyWantOrderDetailEntity> entity) {
                if (view == null) return;

                view.hideLoading();

                if (entity != null && entity.data != null) {
                    view.setMyWantOrderDetail(entity.data);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.hideLoading();
            }
        });
    }


    @Override
    public void followOrder(long orderId, String orderCode) {
        view.showLoading();
        // The raw body is not inspected, so any response delivered to onSuccess counts as a
        // successful follow.
        ApiManager.followOrder(orderId, orderCode, new StringCallback() {
            @Override
            public void onSuccess(String entity, Call call, Response response) {
                if (view == null) return;
                view.hideLoading();

                view.onFollowSuccess();
            }

            @Override
            public void onAfter(String entity, Exception e) {
                if (view == null) return;
                view.hideLoading();
            }
        });
    }


    @Override
    public void getMyOrderReplyList(boolean isRefresh, long orderId, int isDel, boolean isLoadMore, int page, int pageSize) {
        // Loading is shown only for a refresh, so load-more pages are fetched without the loading
        // indicator.
        view.hideAll();
        if (isRefresh) {
            view.showLoading();
        }

        ApiManager.followOrderReplyList(orderId, isDel, page, pageSize, new RequestCallBack<BaseEntity<BasePageEntity<List<MyOrderReplyEntity>>>>() {
            @Override
            public void onSuccess(BaseEntity<BasePageEntity<List<MyOrderReplyEntity>>> entity) {
                if (view == null) return;
                view.hideLoading();

                // Missing page data is still reported, as a null list with count 0, so unlike the
                // detail calls the view always hears that the request ended.
                if (entity != null && entity.data != null && entity.data.pageData != null) {
                    view.setMyOrderReplyList(isLoadMore, entity.data.pageData, entity.data.totalRows);

                } else {
                    view.setMyOrderReplyList(isLoadMore, null, 0);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                // On failure setMyOrderReplyList is not called, so the view receives only
                // hideLoading.
                view.hideLoading();
            }
        });
    }


    @Override
    public void submitFollowOrderReply(long orderId, String orderCode, String followContent, String remark) {
        view.showLoading();

        ApiManager.followOrderReply(orderId, orderCode, followContent, remark, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (view == null) return;
                view.hideLoading();

                JSONObject jsonObject = null;
                // Success needs a JSON body whose status equals Status.SUCCESS. An empty body,
                // text that is not JSON, a missing status key (getInt throws) or any other status
                // value all lead to the failure toast and onFollowOrderReplyFailure.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == Status.SUCCESS) {
                            view.onFollowOrderReplySuccess();
                            DGToastUtils.showShort(context, "发布成功");
                        } else {
                            DGToastUtils.showShort(context, "发布失败");
                            view.onFollowOrderReplyFailure();
                        }

                    } catch (JSONException ex) {
                        DGToastUtils.showShort(context, "发布失败");
                        view.onFollowOrderReplyFailure();
                    }

                } else {
                    DGToastUtils.showShort(context, "发布失败");
                    view.onFollowOrderReplyFailure();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent handler runs before the null check, so it runs even after the screen
                // is gone.
                super.onError(call, response, e);
                if (view == null) return;
                DGToastUtils.showShort(context, "发布失败");
                view.onFollowOrderReplyFailure();
                view.hideLoading();
            }
        });
    }


    @Override
    public void onDestroy() {
        // In-flight requests are not cancelled; their callbacks still run and stop at the null
        // checks.
        view = null;
    }
}
