/*
 * Requests the unit list through ApiManager and passes the outcome to the view, showing the
 * loading indicator before the call and hiding it when a response or error arrives. onDestroy
 * drops the view reference, and each callback checks that reference first, so a response that
 * arrives after the screen is gone is ignored.
 */
package com.prinetor.textile.dgnewrelease.view.publish.units;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;

import java.util.List;

public class UnitsPresenter implements UnitsContract.Presenter {

    private UnitsContract.View view;

    public UnitsPresenter(UnitsContract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }

    @Override
    public void getUnitsList() {
        view.showLoading();
        ApiManager.getUnitsList(new RequestCallBack<BaseEntity<List<UnitsEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UnitsEntity>> response) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // A null response is passed on as null, which makes the view show its empty state.
                if (response!=null){
                    view.onGetUnits(response.data);
                }else {
                    view.onGetUnits(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                // Errors are surfaced to the user only through the empty view.
                view.hideLoading();
                view.showNoData();
            }
        });


    }
}
