/*
 * Declares the view and presenter roles for the collection host screen; neither adds anything to
 * DGBaseView or DGBasePresenter.
 */
package com.prinetor.textile.dgnewrelease.view.mine.collect;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface MineCollectContract {

	interface View extends DGBaseView {

	}

    interface Presenter extends DGBasePresenter {

	}

}
