/*
 * Pairs the user home view and presenter: getUserHome starts a fetch that ends in the view's
 * getUserHomeCallback with the profile or null.
 */
package com.prinetor.textile.dgnewrelease.view.mine.userhome;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;

public interface UserHomeContract {
    interface View extends DGBaseView {
        void getUserHomeCallback(UserHomeEntity mUserHomeEntity);
    }

    interface Presenter extends DGBasePresenter {
        void getUserHome(int userId);
    }
}
