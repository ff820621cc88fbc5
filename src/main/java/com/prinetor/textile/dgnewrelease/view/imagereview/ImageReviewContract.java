/*
 * Empty view and presenter contracts for the image preview, adding nothing beyond their base
 * interfaces.
 */
package com.prinetor.textile.dgnewrelease.view.imagereview;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface ImageReviewContract {
    interface View extends DGBaseView {

    }

    interface Presenter extends DGBasePresenter {

    }
}
