/*
 * Declares the view and presenter roles for the chat screen, adding nothing to DGBaseView and
 * DGBasePresenter.
 */
package com.prinetor.textile.dgnewrelease.view.chat;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface ChatContract {
    interface View extends DGBaseView {
    }

    interface Presenter extends DGBasePresenter {

    }
}
