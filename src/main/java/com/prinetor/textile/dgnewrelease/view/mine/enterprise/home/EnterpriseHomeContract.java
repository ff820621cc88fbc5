/*
 * Pairs the presenter's request for an enterprise by user id with the view callback that receives
 * the loaded entity, which may be null.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.home;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.EnterpriseHomeEntity;

public interface EnterpriseHomeContract {

    interface Presenter extends DGBasePresenter {
        void getEnterprise(int userId);
    }

    interface View extends DGBaseView {
        void getEnterpriseHomeCallback(EnterpriseHomeEntity data);
    }

}
