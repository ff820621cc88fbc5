/*
 * Fetches a user's home profile for the introduction screen and hands the result to its view.
 * getUserHome shows loading and calls ApiManager. On success it passes the entity, or null, to the
 * view and hides the indicators; on error it hides them and shows the exception state. onDestroy
 * drops the view so that late callbacks do nothing.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;

public class IntroducationPresenter implements IntroductionContract.Presenter {
    private IntroductionContract.View view;
    private Context context;
    private Handler handler;

    public IntroducationPresenter(Context context, IntroductionContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void getUserHome(int userId) {
        view.showLoading();
        ApiManager.getUserHome(userId, new RequestCallBack<BaseEntity<UserHomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserHomeEntity> data) {
                // The request can finish after onDestroy has cleared the view, and returning here
                // avoids a NullPointerException.
                if (view == null) {
                    return;
                }
                if (data != null && data.data != null) {
                    view.getUserHomeCallback(data.data);
                } else {
                    // A missing wrapper or payload is still reported, as null, so the view gets a
                    // callback on every successful response.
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
