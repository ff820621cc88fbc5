/*
 * Declares the empty presenter and view contracts for area selection on top of the shared base
 * interfaces.
 */
package com.prinetor.textile.dgnewrelease.view.area;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;

/**
 * description: 地区选择 契约类
 */
public interface AreaSelectedContract {
    interface Presenter extends DGBasePresenter {

    }

    interface View extends DGBaseView {

    }
}
