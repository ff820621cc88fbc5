package com.prinetor.textile.dgnewrelease.view.mine.enterprise.home;

import android.content.Context;

/**
 * Presenter for the enterprise home screen. It holds the view only until onDestroy.
 */
public class EnterpriseHomePresenter implements EnterpriseHomeContract.Presenter {

    private EnterpriseHomeContract.View view;
    private Context context;

    public EnterpriseHomePresenter(Context context, EnterpriseHomeContract.View view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void onDestroy() {
        // After this the view is null, so nothing may call it once the screen is destroyed.
        view = null;
    }

    @Override
    public void getEnterprise(int userId) {
        view.showLoading();

    }

}
