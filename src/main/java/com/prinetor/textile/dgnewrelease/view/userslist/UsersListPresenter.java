/*
 * Fetches one page of users through ApiManager and reports the result to the view. On success the
 * view gets the list and total count, or null and zero when the body or its data is missing. On
 * error it gets showNoData. onDestroy clears the view and context, so responses that arrive
 * afterwards return without touching the view.
 */
package com.prinetor.textile.dgnewrelease.view.userslist;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.UserListEntity;

import java.util.List;

public class UsersListPresenter implements UsersListContract.Presenter {
    private Context context;
    private UsersListContract.View view;

    public UsersListPresenter(Context context, UsersListContract.View view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void getUsersForProductionMainPage2(final boolean isLoaldMore, int sortField, String direct,String keyword, int areaCode,int page, int pageSize) {
        // Every request hides the current content first. The loading indicator is shown only for
        // load-more requests, though both callbacks call hideLoading.
        view.hideAll();
        if (isLoaldMore) {
            view.showLoading();
        }
        ApiManager.getUsersForProductionMainPage(sortField, direct,keyword, areaCode, page, pageSize, new RequestCallBack<BaseEntity<List<UserListEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UserListEntity>> entity) {
                // Guards against a null view. onDestroy clears the reference.
                if (null == view) {
                    return;
                }
                view.hideLoading();
                if (entity != null && entity.data != null) {
                    view.showUsers(isLoaldMore, entity.data, entity.total_count);
                } else {
                    // A missing body still reaches showUsers, with a null list and a count of 0.
                    view.showUsers(isLoaldMore, null, 0);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null == view) {
                    return;
                }
                view.hideLoading();
                view.showNoData();
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
        context = null;
    }
}
