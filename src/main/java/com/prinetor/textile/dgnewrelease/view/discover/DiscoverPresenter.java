/*
 * Fetches discover feed pages and banner ads through ApiManager and forwards the results to the
 * view. While the view is attached, getDiscoverData answers through onGetDiscoverData on every
 * outcome. A null body or an error arrives as null data with total 0, so the view handles success
 * and failure in one place. getAdData keeps only ads with one code and calls hideAll on both
 * success and error. onDestroy nulls the view, and every callback checks for that first.
 */
package com.prinetor.textile.dgnewrelease.view.discover;

import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.DiscoverEntity;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPresenter implements DiscoverContract.Presenter {

    private DiscoverContract.View view;

    public DiscoverPresenter(DiscoverContract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * 获取发现列表数据
     *
     * @param pageNo   当前页码
     * @param pageSize 一页几条数据
     */
    @Override
    public void getDiscoverData(final boolean isLoadMore, int pageNo, int pageSize) {
        // The loading indicator is shown only for a first-page request. A load-more relies on the
        // list footer instead.
        if (!isLoadMore) {
            view.showLoading();
        }

        ApiManager.discover(pageNo, pageSize, new RequestCallBack<BaseEntity<List<DiscoverEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<DiscoverEntity>> csDiscoverEntityListBaseEntity) {
                if (view == null) {
                    return;
                }
                if (csDiscoverEntityListBaseEntity != null) {
                    view.onGetDiscoverData(isLoadMore, csDiscoverEntityListBaseEntity.data,
                            csDiscoverEntityListBaseEntity.total_count);
                } else {
                    // A null response body is reported exactly like an error: null data and total
                    // 0.
                    view.onGetDiscoverData(isLoadMore, null, 0);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.onGetDiscoverData(isLoadMore, null, 0);
            }
        });

    }


    @Override
    public void getAdData() {

        ApiManager.getAdData(new RequestCallBack<BaseEntity<List<AdEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<AdEntity>> listBaseEntity) {
                if (view == null) {
                    return;
                }
                // Only ads whose code equals "L702" are kept, in server order. When none match, an
                // empty list is passed, which showAdData ignores.
                List<AdEntity> bannerEntitys = new ArrayList<>();
                if (listBaseEntity != null && listBaseEntity.data != null && !listBaseEntity.data.isEmpty()) {
                    for (int i = 0; i < listBaseEntity.data.size(); i++) {
                        AdEntity adEntity = listBaseEntity.data.get(i);
                        if (TextUtils.equals(adEntity.code, "L702")) {
                            bannerEntitys.add(adEntity);
                        }
                    }
                }
                view.showAdData(bannerEntitys);
                // Called after showAdData on success and also on error, so the hide step runs
                // whichever way the ad request ends.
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
