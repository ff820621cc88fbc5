/*
 * Defines the calls between the identity picker screen and its presenter: the screen asks for the
 * list or a switch, and results come back through the View callbacks.
 */
package com.prinetor.textile.dgnewrelease.view.mine.identity;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;

import java.util.List;

public interface IdentitySelectContract {

    interface View extends DGBaseView {

        /**
         * Receives null when the request fails.
         */
        void getUserIdentityListCallback(List<IdentityEntity> datas);

        /**
         * Receives null when the switch fails.
         */
        void switchIdentityCallback(IdentityEntity identityEntity);

    }

    interface Presenter extends DGBasePresenter{

        void getUserIdentityList();

        void switchIdentity(IdentityEntity identityEntity);

    }

}
