/*
 * Pairs the unit-list presenter with its view: the presenter's getUnitsList request ends in the
 * view's onGetUnits, which may receive null.
 */
package com.prinetor.textile.dgnewrelease.view.publish.units;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UnitsEntity;

import java.util.List;

public interface UnitsContract {

    interface Presenter extends DGBasePresenter{
        void getUnitsList();
    }

    interface  View extends DGBaseView{
        void onGetUnits(List<UnitsEntity> list);
    }
}
