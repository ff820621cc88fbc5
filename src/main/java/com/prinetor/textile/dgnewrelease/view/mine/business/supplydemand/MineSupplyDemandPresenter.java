package com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;

import java.util.List;

import org.json.JSONArray;

/**
 * Presenter for the supply/demand lists. All three requests report to the same view callback,
 * onGetMineBusinessCallBack, so the view cannot tell which request a response came from.
 */
public class MineSupplyDemandPresenter implements MineSupplyDemandContract.Presenter {

    private MineSupplyDemandContract.View view;
    private Context context;

    public MineSupplyDemandPresenter(Context context, MineSupplyDemandContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Once the view is dropped, every later network callback returns early, so responses that
        // arrive after the screen is gone touch nothing.
        view = null;
    }

    @Override
    public void getMineBusinessList(long userId, final boolean isRefresh, final boolean isLoadMore, int type, int page, int pageSize, String region,
                                    JSONArray spider_site_ids, JSONArray sub_industrys, JSONArray regions, int category) {
        // Loading is shown before the request is sent. Both onSuccess and onError hide it again,
        // unless the view has been detached by then.
        view.showLoading();
        ApiManager.getMineBusinessList(userId, type, page, pageSize, region, spider_site_ids,sub_industrys,regions,category, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MineSupplyDemandEntity>> data) {
                if (view == null) return;
                view.hideLoading();
                // A null response, a null list and an empty list all reach the view as (null, 0).
                // The view sees one shape for "nothing returned" and recomputes its totals from 0.
                if (data != null && data.data != null && data.data.size() > 0) {
                    view.onGetMineBusinessCallBack(isLoadMore, data.data, data.total_count);
                } else {
                    view.onGetMineBusinessCallBack(isLoadMore, null, 0);
                }
            }

            @Override
            public void onError(Exception e) {
                // On error only the loading indicator is hidden. The view gets no list callback,
                // so its paging state stays as it was.
                if (view == null) return;
                view.hideLoading();
            }
        });
    }

    @Override
    public void getHisBusinessList(final boolean isLoadMore, int type,
                                   int page, int pageSize,
                                   String region,
                                   String cat, int category,
                                   int goodsNumberSort,
                                   int lowestPriceSort, int tab, long userId) {

        view.showLoading();
        // Same flow as getMineBusinessList, but tab and userId go first in the ApiManager call,
        // unlike their order in this method's signature.
        ApiManager.getHisBusinessList(tab, userId, type, page, pageSize, region, cat, category, goodsNumberSort, lowestPriceSort, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MineSupplyDemandEntity>> data) {
                if (view == null) return;
                view.hideLoading();
                if (data != null && data.data != null && data.data.size() > 0) {
                    view.onGetMineBusinessCallBack(isLoadMore, data.data, data.total_count);
                } else {
                    view.onGetMineBusinessCallBack(isLoadMore, null, 0);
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
    public void getCompanyBusinessList(boolean isFirst ,final boolean isLoadMore, int type, int page, int pageSize, int tab, String region,
                                       JSONArray spider_site_ids, JSONArray sub_industrys, JSONArray regions, int category) {
        view.showLoading();
        // Uses the company info endpoint but reports through the same callback as the other two
        // lists.
        ApiManager.getCompanyInfoList(type, page, pageSize, tab, region, spider_site_ids,sub_industrys,regions,category, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MineSupplyDemandEntity>> data) {
                if (view == null) return;
                view.hideLoading();
                if (data != null && data.data != null && data.data.size() > 0) {
                    view.onGetMineBusinessCallBack(isLoadMore, data.data, data.total_count);
                } else {
                    view.onGetMineBusinessCallBack(isLoadMore, null, 0);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.hideLoading();
            }
        });
    }

}
