/*
 * Pairs the goods search screen with its presenter. The presenter requests one filtered, sorted
 * page of mall items, and the view receives that page with the load-more flag and the server's
 * total count.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;

import java.util.List;

public interface SearchGoodsContract {
    interface View extends DGBaseView {
        void setMyMallList(boolean isLoadMore,List<MyMallEntity> myMall, int totalCount);
    }

    interface Presenter extends DGBasePresenter {
       void getMyMallList(boolean isLoadMore,int productionType, int publishType, int sortField, String direct,
                           String keyword, int publishStatus, int pageIndex, int pageSize, int identifyType, long ownerId);

    }

}
