/*
 * Fetches one page of companies for the production main page through ApiManager and reports the
 * outcome to the CompanyContract.View. On success it passes the list and the total count; on a
 * missing body or list it passes null and zero; on error it asks the view for its no-data state.
 */
package com.prinetor.textile.dgnewrelease.view.company;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.CompanyEntity;

import java.util.List;

public class CompanyListPresenter implements CompanyContract.Presenter {
    private CompanyContract.View view;
    private Context context;

    public CompanyListPresenter(Context context, CompanyContract.View view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void getCompaniesForProductionMainPage2(final boolean isLoadMore, int sortField, String direct, String keyword, int areaCode, int page, int pageSize) {
        // Every request first hides all states; the loading view is shown again only for load-more
        // requests, and both callbacks hide it.
        view.hideAll();
        if (isLoadMore) {
            view.showLoading();
        }
        ApiManager.getCompaniesForProductionMainPage2(sortField, direct, keyword, areaCode, page, pageSize, new RequestCallBack<BaseEntity<List<CompanyEntity>>>() {

            @Override
            public void onSuccess(BaseEntity<List<CompanyEntity>> response) {
                // A result that arrives while view is null is dropped.
                if(view == null) return;
                view.hideLoading();
                if (response != null && response.data != null) {
                    view.showCompanies(isLoadMore, response.data, response.total_count);
                } else {
                    view.showCompanies(isLoadMore, null, 0);
                }

            }

            @Override
            public void onError(Exception e) {
                if(view == null ) return;
                view.hideLoading();
                view.showNoData();
            }
        });
    }
}
