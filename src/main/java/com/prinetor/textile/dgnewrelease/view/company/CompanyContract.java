/*
 * Pairs the company list screen's view, which receives one page of companies with a total count,
 * with the presenter that fetches a page by sort field, sort direction, search text and area code.
 */
package com.prinetor.textile.dgnewrelease.view.company;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;

import java.util.List;

public class CompanyContract {

    interface View extends DGBaseView {

        void showCompanies(boolean loadMore, List<CompanyEntity> companyList, int totalCount);


    }

    interface Presenter extends DGBasePresenter {

        void getCompaniesForProductionMainPage2(boolean loadMore, int orderField, String orderType, String searchKey, int areaCode, int pageNumber, int pageSize);


    }
}
