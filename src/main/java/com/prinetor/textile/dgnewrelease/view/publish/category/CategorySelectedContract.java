/*
 * Declares the empty Presenter and View roles for the category screens on top of the shared base
 * interfaces.
 */
package com.prinetor.textile.dgnewrelease.view.publish.category;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

public interface CategorySelectedContract {

    interface Presenter extends DGBasePresenter{

    }

    interface  View  extends DGBaseView{
    }
}
