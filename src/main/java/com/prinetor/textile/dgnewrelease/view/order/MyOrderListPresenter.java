/*
 * Fetches one page of intentional or received orders through ApiManager and hands the result to
 * the view. Both methods follow the same order: clear the overlays, show loading on the first
 * load, then send the request. On success they hide loading and pass the list, or null with count
 * 0; on error they hide loading and show the empty view. Both callbacks share the view reference,
 * which onDestroy clears.
 */
package com.prinetor.textile.dgnewrelease.view.order;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MyOrderEntity;

import java.util.List;

public class MyOrderListPresenter implements MyOrderListContract.Presenter {

    private Context context;
    private MyOrderListContract.View view;

    public MyOrderListPresenter(Context context, MyOrderListContract.View view) {
        this.context = context;
        this.view = view;
    }


    /**
     * 生命周期结束后，移除presenter和view的依赖
     */
    @Override
    public void onDestroy() {
        // The callbacks check for null before touching the view, so a response that arrives after
        // destroy is dropped.
        view = null;
    }

    //意向订单列表
    @Override
    public void getMyWantOrderList(final boolean isFirstIn, final boolean isLoadMore, int page, int pageSize) {
        view.hideAll();
        // Loading is shown only for the first load; a refresh or load-more relies on the list's
        // own header and footer.
        if (isFirstIn) {
            view.showLoading();
        }
        ApiManager.getMyWantOrderList(page, pageSize, new RequestCallBack<BaseEntity<List<MyOrderEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MyOrderEntity>> entity) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // A missing body or data list is reported as null with count 0, which on a refresh
                // empties the shown list.
                if (entity == null || entity.data == null) {
                    view.setMyOrderList(isLoadMore, null, 0);
                } else {
                    view.setMyOrderList(isLoadMore, entity.data, entity.total_count);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // The error path does not call setMyOrderList, so the list keeps its content and
                // isFirstIn is not cleared.
                view.showNoData();
            }
        });
    }

    //我收到的订单列表
    @Override
    public void getMyReceiveOrderList(final boolean isFirstIn, final boolean isLoadMore, int page, int pageSize) {
        // Follows the same sequence as getMyWantOrderList, but against the received-orders
        // request.
        view.hideAll();
        if (isFirstIn) {
            view.showLoading();
        }
        ApiManager.getMyReceiveOrderList(page, pageSize, new RequestCallBack<BaseEntity<List<MyOrderEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MyOrderEntity>> entity) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (entity == null || entity.data == null) {
                    view.setMyOrderList(isLoadMore, null, 0);
                } else {
                    view.setMyOrderList(isLoadMore, entity.data, entity.total_count);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showNoData();
            }
        });
    }
}
