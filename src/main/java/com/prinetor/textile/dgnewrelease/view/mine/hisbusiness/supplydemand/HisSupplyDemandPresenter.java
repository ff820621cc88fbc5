/*
 * Loads one page of another user's supply or demand posts through ApiManager and passes the result
 * to the view. On success with data it passes the list and total_count. A missing entity or data,
 * or an error, passes a null list and total 0. onDestroy drops the view, and both callbacks check
 * for null so that responses arriving afterwards are ignored.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.supplydemand;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;

import java.util.List;

public class HisSupplyDemandPresenter implements HisSupplyDemandContract.Presenter {

    private Context context;
    private HisSupplyDemandContract.View view;

    public HisSupplyDemandPresenter(Context context,HisSupplyDemandContract.View view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }

    @Override
    public void getHisBusinessList(final boolean isFirstIn, final boolean isLoadMore, int page, int pageSize, int userId, int informationType) {
        // Only the first request shows the loading view.
        if(isFirstIn)view.showLoading();
        ApiManager.getUserBusinessList(page, pageSize, userId, informationType, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MineSupplyDemandEntity>> entity) {
                // The request can finish after onDestroy; in that case the response is dropped.
                if(view == null)return;
                // Missing data is reported the same way as an error, with a null list and total 0,
                // so the fragment clears its rows on a refresh or gives back the page on a
                // load-more.
                if(entity == null || entity.data == null){

                    view.onGetHisBusinessCallBack(isLoadMore,null,0);
                    return;
                }
                view.onGetHisBusinessCallBack(isLoadMore,entity.data,entity.total_count);

            }

            @Override
            public void onError(Exception e) {
                // Same guard as onSuccess: errors after onDestroy are ignored. Otherwise the view
                // gets a null list, so the list can end its refresh or load-more state.
                if(view == null)return;
                view.onGetHisBusinessCallBack(isLoadMore,null,0);
            }
        });
    }
}
