/*
 * MVP contract for the mall home screen. The presenter declares requests for a production list, ad
 * data and pages of companies. The view receives MyMallEntity lists keyed by integer, a list of
 * ads, and a page of companies together with its total count.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;

import java.util.List;
import java.util.Map;

/**
 * 描述：dg商城主页
 */

public class MallHomeContract {
    /**
     * Besides the DGBaseView members, the view has one rendering method for each kind of result
     * the presenter requests.
     */
    interface View extends DGBaseView {
        void renderingInterface(Map<Integer, List<MyMallEntity>> myMallEntities);

        void showAdData(List<AdEntity> entities);

        //显示公司列表
        void showCompanies(boolean isLoadMore, List<CompanyEntity> companyEntities, int totalCount);
    }

    /**
     * page and pageSize pick one page of companies, and isLoadMore accompanies the request.
     */
    interface Presenter extends DGBasePresenter {
        void getProductionListForMain();
        void getAdData();

        //以公司为维度展示产成
        void getAllCompaniesForProductionMainPage(boolean isLoadMore, int page, int pageSize);

    }
}
