package com.prinetor.textile.dgnewrelease.view.mine.introduction.enterprise;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MineSupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;

import java.util.List;

import org.json.JSONArray;

/**
 * Contract between the enterprise introduction screen and its presenter.
 */
public interface EnterpriseIntroductionContract {

    interface View extends DGBaseView {
        /**
         * Every View callback may receive null when a request fails or returns no data, and
         * implementations must treat null as empty.
         */
        void onGetEnterpriseIntoducationCallBack(EnterpriseHomeEntity enterpriseHomeEntity);
        void onGetMineBusinessCallBack(List<MineSupplyDemandEntity> businessList);
        void setMyMallList(List<MyMallEntity> mallList);
        void onGetTags(List<MatchingTag> tags);
    }

    interface Presenter extends DGBasePresenter {
        void getCompanyMain(long companyId);
        /**
         * The parameter is named userId here, but the implementation names it companyId.
         */
        void getUserCompanyMain(long userId);
        /**
         * Argument order here differs from the order ApiManager.getMyMallList takes, and the
         * presenter reorders them.
         */
        void getMyMallList( int sortType,int evaluateType, int businessLabelId, String productLabelId,String productLabelName,int deliverAdress,int stock, int getAdress, int productType, long companyId);
        void getMyCompanyTags(long companyId);
        void getMineBusinessList(long userId, int sortType, int evaluateType, int businessLabelId, String productLabelName, JSONArray typeArray , JSONArray provinceArray , JSONArray cityArray , int productType );
        /**
         * Unlike getMineBusinessList, this takes no user id and takes productLabelId as an int.
         */
        void getCompanyBusinessList(int sortType, int evaluateType, int businessLabelId, int productLabelId, String productLabelName, JSONArray typeArray , JSONArray provinceArray , JSONArray cityArray , int productType );
    }
}
