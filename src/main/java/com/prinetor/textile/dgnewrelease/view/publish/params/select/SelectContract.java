/*
 * Empty view and presenter interfaces that pair SelectActivity with SelectPresenter through the
 * base contracts.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params.select;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface SelectContract {

    interface View extends DGBaseView {

    }

    interface Presenter extends DGBasePresenter {

    }
}
