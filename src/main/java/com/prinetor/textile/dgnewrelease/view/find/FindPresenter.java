/*
 * Loads data for the find screen and reports it to a view that may be detached at any time. Each
 * request goes through ApiManager with a callback that first checks whether onDestroy has cleared
 * the view and, if it has, drops the result. Listing requests report success, an empty response
 * and errors through the same view method. Ad requests filter the response before ending the
 * view's loading state.
 */
package com.prinetor.textile.dgnewrelease.view.find;

import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;

import java.util.ArrayList;
import java.util.List;

public class FindPresenter implements FindContract.Presenter {
    private FindContract.View view;

    public FindPresenter(FindContract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void getSupplyDemandData(final boolean isMore, int pageIndex, int pageSize, String catalogId, String keyword, int code, int sort, int type, String catalogType) {
        // Only a first-page load shows the loading indicator; a load-more request does not.
        if (! isMore) {
            view.showLoading();
        }
        ApiManager.getSupplyDemandList(pageIndex, pageSize, catalogId, keyword, code, sort, type, catalogType, 1, -1, new RequestCallBack<BaseEntity<List<SupplyDemandEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<SupplyDemandEntity>> response) {
                if (view == null) {
                    return;
                }
                // A null response and an error both reach the view as null data with a count of 0,
                // so the view cannot tell a failed request from an empty result.
                if(response != null){
                    view.onGetSupplyDemandData(isMore, response.data, response.total_count);
                }else{
                    view.onGetSupplyDemandData(isMore, null, 0);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.onGetSupplyDemandData(isMore, null, 0);
            }
        });
    }

    @Override
    public void getAdData() {
        ApiManager.getAdData(new RequestCallBack<BaseEntity<List<AdEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<AdEntity>> response) {
                if (view == null) {
                    return;
                }

                // Always passes a list, empty when nothing matches, so showAdData never receives
                // null from here.
                List<AdEntity> dataList = new ArrayList<>();
                //过滤广告位
                if (response != null && response.data != null && ! response.data.isEmpty()) {
                    for (int i = 0; i < response.data.size(); i++) {
                        AdEntity adEntity = response.data.get(i);
                        // Only ads whose code equals this fixed code are kept; TextUtils.equals
                        // also tolerates a null code.
                        if (TextUtils.equals(adEntity.code, "L702")) {
                            dataList.add(adEntity);
                        }

                    }
                }

                view.showAdData(dataList);
                // hideAll runs after the ads are shown and also on error, so the loading state
                // ends either way.
                view.hideAll();
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideAll();
            }
        });
    }
}
