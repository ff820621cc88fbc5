/*
 * Declares the pair of interfaces through which the find screen's presenter loads ads and paged
 * supply and demand listings and hands the results back to its view.
 */
package com.prinetor.textile.dgnewrelease.view.find;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;

import java.util.List;

public interface FindContract {
    interface View extends DGBaseView {
        void showAdData(List<AdEntity> dataList);

        /**
         * isMore is passed back unchanged from the matching request.
         */
        void onGetSupplyDemandData(boolean isMore, List<SupplyDemandEntity> data, int totalCount);
    }

    interface Presenter extends DGBasePresenter {
        void getSupplyDemandData(final boolean isMore, int pageIndex, int pageSize, String catalogId, String keyword, int code, int sort, int type, String catalogType);

        void getAdData();
    }
}
