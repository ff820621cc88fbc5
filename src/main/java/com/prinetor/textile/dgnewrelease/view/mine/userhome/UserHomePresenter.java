/*
 * Loads a user's profile through ApiManager for the user home view. The loading indicator is shown
 * first; on success the view receives the data, or null when the response or its data is missing,
 * and then hides its indicators; on error the indicators are hidden and an error state is shown.
 * onDestroy clears the view reference, and both callbacks return without acting once it is null.
 */
package com.prinetor.textile.dgnewrelease.view.mine.userhome;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;

public class UserHomePresenter implements UserHomeContract.Presenter {

    private UserHomeContract.View view;
    private Context context;

    public UserHomePresenter(Context mContext, UserHomeContract.View view) {
        this.context = mContext;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Callbacks that arrive after this see a null view and are dropped.
        this.view = null;
    }


    @Override
    public void getUserHome(int userId) {
        view.showLoading();

        ApiManager.getUserHome(userId, new RequestCallBack<BaseEntity<UserHomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserHomeEntity> result) {
                if (view == null) {
                    return;
                }
                // A missing wrapper and missing data are treated the same, as null, which the
                // activity ignores.
                if (result != null && result.data != null) {
                    view.getUserHomeCallback(result.data);
                } else {
                    view.getUserHomeCallback(null);
                }
                view.hideAll();
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideAll();
                view.showException();
            }
        });
    }
}
