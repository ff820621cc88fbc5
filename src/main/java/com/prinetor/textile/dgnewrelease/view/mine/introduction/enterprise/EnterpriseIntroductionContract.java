/*
 * Defines the view and presenter sides of the enterprise introduction screen. Presenter methods
 * only start requests, and every result comes back through the View callbacks, with null standing
 * for a failed or empty response.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;

import java.util.List;

import org.json.JSONArray;

public interface EnterpriseIntroductionContract {

    interface View extends DGBaseView {
        /**
         * Receives null when the company-home request fails or returns no data.
         */
        void onGetEnterpriseIntoducationCallBack(EnterpriseHomeEntity enterpriseHomeEntity);
        /**
         * Fed both by the company-home responses (their informations list) and by the paged
         * business list requests.
         */
        void onGetMineBusinessCallBack(List<MineSupplyDemandEntity> businessList);
        /**
         * Fed both by the company-home responses (their productions list) and by getMyMallList.
         */
        void setMyMallList(List<MyMallEntity> mallList);
        void onGetTags(List<MatchingTag> tags);
    }

    interface Presenter extends DGBasePresenter {
        void getCompanyMain(long companyId);
        void getUserCompanyMain(long companyId);
        /**
         * The parameter order here differs from the ApiManager call the implementation makes,
         * which puts identifyType and companyId first.
         */
        void getMyMallList( int productionType,int publishType, int sortField, String direct,String keyword,int publishStatus,int page, int pageSize, int identifyType, long companyId);
        void getMyCompanyTags(long companyId);
        void getMineBusinessList(long userId, int page, int pageSize, int sortField, String direct, JSONArray categoryIds , JSONArray shelvesStatus , JSONArray auditStatus , int type );
        /**
         * Unlike getMineBusinessList, this takes a company id instead of a user id.
         */
        void getCompanyBusinessList(int companyId, int page, int pageSize, int sortField, String direct, JSONArray categoryIds , JSONArray shelvesStatus , JSONArray auditStatus , int type );
    }
}
