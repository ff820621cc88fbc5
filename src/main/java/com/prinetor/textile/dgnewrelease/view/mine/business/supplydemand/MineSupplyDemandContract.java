/*
 * Declares the presenter and view roles for lists of supply and demand posts. The presenter loads
 * a page of the user's own posts, a company's posts, or another owner's posts, using the given
 * filters, sort field and page size. The view receives one page along with the total count it
 * needs for paging.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;

import java.util.List;

import org.json.JSONArray;

public interface MineSupplyDemandContract {
    interface Presenter extends DGBasePresenter{
        /**
         * Pages start at 1 in the fragment shown, and type is always passed as -1 there.
         */
        void getMineBusinessList(long identifyId, boolean isFirstIn, boolean isLoadMore, int page, int pageSize, int sortField, String direct, JSONArray categoryIds, JSONArray shelvesStatus, JSONArray auditStatus, int type);
        void getCompanyBusinessList(boolean isFirstIn, boolean isLoadMore, int companyId, int page, int pageSize, int sortField, String direct, JSONArray categoryIds, JSONArray shelvesStatus, JSONArray auditStatus, int type);
        void getHisBusinessList(boolean isLoadMore, int catalogId, int publishType, int sortField, String direct,String keyword, int publishStatus, int page, int pageSize, int catalogType, long ownerId);
    }
    interface View extends DGBaseView{
        /**
         * isLoadMore decides whether the page replaces the list or is appended to it. datas may be
         * null, and totalCount drives the page limit.
         */
        void onGetMineBusinessCallBack(boolean isLoadMore, List<MineSupplyDemandEntity> datas, int totalCount);
    }
}
