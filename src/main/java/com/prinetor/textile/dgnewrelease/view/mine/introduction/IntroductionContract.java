/*
 * Pairs the introduction screen's view and presenter: the presenter loads a profile by user id and
 * delivers it, possibly null, through getUserHomeCallback.
 */
package com.prinetor.textile.dgnewrelease.view.mine.introduction;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;

public interface IntroductionContract {
    interface View extends DGBaseView {
        void getUserHomeCallback(UserHomeEntity userHomeEntity);
    }
    interface Presenter extends DGBasePresenter {
        void getUserHome(int userId);
    }
}
