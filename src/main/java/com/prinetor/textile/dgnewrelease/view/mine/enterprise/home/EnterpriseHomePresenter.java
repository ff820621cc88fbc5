/*
 * Loads one enterprise's home data through ApiManager and hands it to the view. Loading is shown
 * before the request and hidden when a result or an error arrives.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.home;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;

public class EnterpriseHomePresenter implements EnterpriseHomeContract.Presenter {

    private EnterpriseHomeContract.View view;
    private Context context;

    public EnterpriseHomePresenter(Context context, EnterpriseHomeContract.View view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void onDestroy() {
        // After this, both callbacks return early, so a response arriving after the screen is gone
        // reaches no view.
        view = null;
    }

    @Override
    public void getEnterprise(int userId) {
        // view must still be set here, so this may not be called after onDestroy.
        view.showLoading();
        ApiManager.getUserMain(userId, new RequestCallBack<BaseEntity<EnterpriseHomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EnterpriseHomeEntity> result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // A null envelope is passed on as null data, which the view ignores.
                view.getEnterpriseHomeCallback(result != null ? result.data : null);
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showException();
            }
        });
    }

}
