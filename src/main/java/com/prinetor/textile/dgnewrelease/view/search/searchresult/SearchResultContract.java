/*
 * Pairs the search result screen with its presenter: the view asks the presenter for one page of
 * filtered entries and receives them back.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;

import java.util.List;

public interface SearchResultContract {

    interface View extends DGBaseView {

        /**
         * isLoadMore tells the view whether to append the entries or replace the list; totalCount
         * is the overall number of matches.
         */
        void onGetSupplyDemandData(boolean isLoadMore, List<SupplyDemandEntity> demandEntities, int totalCount);

    }

    interface Presenter extends DGBasePresenter {

        void getSupplyDemandData(boolean isLoadMore, int page, int pageSize, String categoryId,
                                 String keyword, int code, int sort, int type, String catalogType,
                                 int sortField, int identifyType);

    }
}
