/*
 * Pairs the order list screen with its presenter. Each presenter call fetches one page of one kind
 * of order. The view receives that page through setMyOrderList, together with the same isLoadMore
 * flag and the total count.
 */
package com.prinetor.textile.dgnewrelease.view.order;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MyOrderEntity;

import java.util.List;

public interface MyOrderListContract {

    interface View extends DGBaseView {
        //订单列表
        void setMyOrderList(boolean isLoadMore, List<MyOrderEntity> dataList, int totalCount);


    }


    /**
     * Both calls take a 1-based page, as loadData sends it, and the page size.
     */
    interface Presenter extends DGBasePresenter {
        //意向订单列表
        void getMyWantOrderList(boolean isFirstIn, boolean isLoadMore, int page, int pageSize);

        //我收到的订单列表
        void getMyReceiveOrderList(boolean isFirstIn, boolean isLoadMore, int page, int pageSize);

    }
}
