/*
 * Pairs the search screen's view and presenter interfaces, which add nothing to the base types.
 */
package com.prinetor.textile.dgnewrelease.view.search;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface SearchContract {

    interface Presenter extends DGBasePresenter {

    }

    interface View extends DGBaseView{

    }
}
