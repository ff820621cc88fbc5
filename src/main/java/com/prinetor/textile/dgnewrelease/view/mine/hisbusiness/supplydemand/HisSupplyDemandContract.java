/*
 * Defines how the supply/demand list fragment and its presenter talk. The presenter fetches one
 * page of another user's posts, and the view gets back that page, whether it was a load-more, and
 * the total count.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.supplydemand;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;

import java.util.List;

public interface HisSupplyDemandContract {

    interface View extends DGBaseView{
        /**
         * datas is null when the request failed or the response had no data; total is then 0.
         */
        void onGetHisBusinessCallBack(boolean isLoadMore, List<MineSupplyDemandEntity> datas, int total);
    }

    interface Presenter extends DGBasePresenter{
        /**
         * isFirstIn lets the presenter show the loading view only for the first request.
         */
        void getHisBusinessList(boolean isFirstIn, boolean isLoadMore, int page, int pageSize, int userId, int informationType);
    }
}
