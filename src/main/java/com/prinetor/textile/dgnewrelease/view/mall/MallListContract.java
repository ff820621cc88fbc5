/*
 * Pairs the mall list screen's callbacks with the presenter requests that feed them. The presenter
 * fetches categories, company tags and pages of products or companies, and delivers results
 * through the View methods. The loadMore flag on a request comes back on the matching setter so
 * the View knows whether to append or replace.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.CompanyTag;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;
import com.prinetor.textile.dgnewrelease.model.ProductListEntity;
import com.prinetor.textile.dgnewrelease.model.ProductionCatagory;

import java.util.List;

public interface MallListContract {

    interface View extends DGBaseView {
        void setCategory(List<ProductionCatagory> list);

        void setCompanyTag(List<CompanyTag> list);

        /**
         * total is the full result count across pages, which the View uses to bound load-more.
         */
        void setProductList(boolean loadMore, List<ProductListEntity> list, int total);

        void setNewProductList(boolean loadMore, List<MyMallEntity> list, int total);
    }

    interface Presenter extends DGBasePresenter {

        void getProductionCatagory(Integer type);

        /**
         * page and pageSize are the last parameters, after identifyType.
         */
        void getProductionsListByProductionType(boolean loading, boolean loadMore, long catagoryId, int productionType, int publishType, int sortField, String direct, String keyword, int areaCode, int identifyType, int page,int pageSize);

        /**
         * loading is the same flag the View passes as isFirstIn on its first requests.
         */
        void getCompanyTag(boolean loading);

        void getTagCompanyList(boolean loading, boolean loadMore, int tagId, int page, int pageSize, int type);

        /**
         * Combines a tag, keyword and area filter with paging.
         */
        void searchProductList(boolean loading, boolean loadMore, long tagId, String keywords, int areaCode, int page, int pageSize);
    }
}
