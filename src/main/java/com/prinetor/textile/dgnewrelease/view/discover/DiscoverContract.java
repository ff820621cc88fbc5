/*
 * Declares the exchange between the discover screen and its presenter. The presenter fetches feed
 * pages and banner ads, and the view receives them through onGetDiscoverData and showAdData.
 * isLoadMore travels unchanged from request to callback, so the view knows whether to replace its
 * list or append to it.
 */
package com.prinetor.textile.dgnewrelease.view.discover;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.DiscoverEntity;

import java.util.List;

public interface DiscoverContract {

    interface Presenter extends DGBasePresenter {
        /**
         * 获取发现列表数据
         *
         * @param pageSize 一页几条数据
         */
        void getDiscoverData(boolean isLoadMore, int pageNo, int pageSize);

        void getAdData();
    }

    interface View extends DGBaseView {
        /**
         * 获取发现列表数据回调
         *
         * @param isLoadMore       是否是加载更多
         */
        void onGetDiscoverData(boolean isLoadMore, List<DiscoverEntity> discoverEntities, int totalCount);

        void showAdData(List<AdEntity> bannerEntitys);
    }
}
