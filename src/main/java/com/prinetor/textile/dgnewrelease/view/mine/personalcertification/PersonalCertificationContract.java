/*
 * Empty view and presenter contracts for personal certification; they add nothing to the base
 * interfaces.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalcertification;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface PersonalCertificationContract {

    interface View extends DGBaseView {

    }

    interface Presenter extends DGBasePresenter {

    }
}
