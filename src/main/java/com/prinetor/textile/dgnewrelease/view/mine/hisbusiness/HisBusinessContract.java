/*
 * Declares the View and Presenter roles for the HisBusiness screen; neither adds anything to
 * DGBaseView or DGBasePresenter.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface HisBusinessContract {

    interface View extends DGBaseView{

    }

    interface Presenter extends DGBasePresenter{

    }
}
