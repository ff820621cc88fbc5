/*
 * Defines the calls between the order detail screen and its presenter. The presenter loads either
 * kind of order detail, follows an order, pages through follow-up replies and posts a new reply.
 * The view gets each result through the matching set method or success or failure callback.
 */
package com.prinetor.textile.dgnewrelease.view.order.detail;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MyOrderReplyEntity;
import com.prinetor.textile.dgnewrelease.model.MyReceiveOrderDetailEntity;
import com.prinetor.textile.dgnewrelease.model.MyWantOrderDetailEntity;

import java.util.List;

public interface MyOrderDetailContract {

    interface View extends DGBaseView {

        void setMyWantOrderDetail(MyWantOrderDetailEntity order);//求购
        void setMyReceiveOrderDetail(MyReceiveOrderDetailEntity order);//接单

        /**
         * isLoadMore is handed back unchanged from the request; result may be null with count 0
         * when the response carried no page data.
         */
        void setMyOrderReplyList(boolean isLoadMore, List<MyOrderReplyEntity> result, int count);

        void onFollowSuccess();
        void onFollowOrderReplySuccess();
        void onFollowOrderReplyFailure();
    }

    interface Presenter extends DGBasePresenter {
        void getMyReceiveOrderDetail(long orderId, String orderCode);
        void getMyWantOrderDetail(long orderId, String orderCode);
        void followOrder(long orderId, String orderCode);

        /**
         * isRefresh only decides whether the loading indicator is shown; isDel, page and pageSize
         * are forwarded to the API as given.
         */
        void getMyOrderReplyList(boolean isRefresh, long orderId, int isDel, boolean isLoadMore, int page, int pageSize);
        void submitFollowOrderReply(long orderId, String orderCode, String followContent, String remark);
    }
}
