/*
 * Fetches lists of supply-and-demand postings for three queries (by identity id with category and
 * status filters, by owner id with catalog and keyword filters, and by company id) and hands each
 * page to the bound view. Each request method shows the loading indicator, calls one ApiManager
 * request with an anonymous RequestCallBack, and on success reports either the received list with
 * its total count or null with zero. The view field is shared state: onDestroy clears it, and
 * every callback returns early once it is null, so a response arriving after teardown does
 * nothing. The request methods call view.showLoading() without that check, so they must not run
 * after onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;

import java.util.List;

import org.json.JSONArray;

public class MineSupplyDemandPresenter implements MineSupplyDemandContract.Presenter {

    /**
     * Set once in the constructor and nulled by onDestroy; the callbacks test it before each UI
     * call.
     */
    private MineSupplyDemandContract.View view;
    private Context context;

    public MineSupplyDemandPresenter(Context context, MineSupplyDemandContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void getMineBusinessList(long identifyId, final boolean isFirstIn, final boolean isLoadMore, int page, int pageSize, int sortField, String direct,
                                    JSONArray categoryIds, JSONArray shelvesStatus, JSONArray auditStatus, int type) {
        // Shown before the request and hidden in both onSuccess and onError, so every completed
        // request clears the indicator.
        view.showLoading();
        ApiManager.getMineBusinessList(identifyId, page, pageSize, sortField, direct, categoryIds,shelvesStatus,auditStatus,type, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MineSupplyDemandEntity>> data) {
                if (view == null) return;
                view.hideLoading();
                // An empty list is treated like a missing one: a response whose data has size 0 is
                // reported as (isLoadMore, null, 0), so the view sees null and a zero total rather
                // than the empty list.
                if (data != null && data.data != null && data.data.size() > 0) {
                    view.onGetMineBusinessCallBack(isLoadMore, data.data, data.total_count);
                } else {
                    view.onGetMineBusinessCallBack(isLoadMore, null, 0);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                // On failure only the indicator is hidden; onGetMineBusinessCallBack is not
                // called, so the view receives no list or count for this request.
                view.hideLoading();
            }
        });
    }

    @Override
    public void getHisBusinessList(final boolean isLoadMore, int catalogId,
                                   int publishType, int sortField,
                                   String direct,
                                   String keyword, int publishStatus,
                                   int page,
                                   int pageSize, int catalogType, long ownerId) {

        view.showLoading();
        // Same flow as getMineBusinessList, but catalogType and ownerId go first in the ApiManager
        // call, unlike their order in this method's signature.
        ApiManager.getHisBusinessList(catalogType, ownerId, catalogId, publishType, sortField, direct, keyword, publishStatus, page, pageSize, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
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
    public void getCompanyBusinessList(boolean isFirstIn ,final boolean isLoadMore, int companyId, int page, int pageSize, int sortField, String direct,
                                       JSONArray categoryIds, JSONArray shelvesStatus, JSONArray auditStatus, int type) {
        view.showLoading();
        // Same response handling as getMineBusinessList, with companyId in place of identifyId and
        // sent through ApiManager.getCompanyInfoList.
        ApiManager.getCompanyInfoList(companyId, page, pageSize, sortField, direct, categoryIds,shelvesStatus,auditStatus,type, new RequestCallBack<BaseEntity<List<MineSupplyDemandEntity>>>() {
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
