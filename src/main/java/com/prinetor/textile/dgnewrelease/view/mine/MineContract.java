package com.prinetor.textile.dgnewrelease.view.mine;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UserHomeEntity;

/**
 * Contract of the older mine tab (MineFragment) and MinePresenter.
 */
public interface MineContract {

    interface View extends DGBaseView {

        /**
         * 我的介绍, null when the user has none
         */
        void onGetMineIntroducationCallBack(UserHomeEntity userHomeEntity);
    }

    interface Presenter extends DGBasePresenter {

        void getMineIntroducation();
    }
}
