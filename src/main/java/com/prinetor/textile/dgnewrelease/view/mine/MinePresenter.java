/*
 * Loads the current user's introduction for the older mine tab. getMineIntroducation shows
 * loading, then asks ApiManager. A reply hides loading and passes the data, or null, to the view.
 * An error only hides loading.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;

/**
 * Presenter of the older mine tab: reads the user's introduction. Callbacks after onDestroy do
 * nothing.
 */
public class MinePresenter implements MineContract.Presenter {

    private MineContract.View view;

    public MinePresenter(MineContract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Dropping the reference lets the callbacks below detect a destroyed screen, and the
        // pending request no longer reaches the view through this presenter.
        view = null;
    }

    @Override
    public void getMineIntroducation() {
        view.showLoading();
        ApiManager.getMineIntroducation(new RequestCallBack<BaseEntity<UserHomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserHomeEntity> entity) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // No envelope or no data both mean "no introduction yet".
                view.onGetMineIntroducationCallBack(entity != null ? entity.data : null);
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                // An error gives the view no callback, so it keeps whatever it already shows.
                view.hideLoading();
            }
        });
    }
}
