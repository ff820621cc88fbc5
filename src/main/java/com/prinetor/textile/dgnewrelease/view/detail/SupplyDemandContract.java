/*
 * Declares the presenter calls of a supply-demand detail screen and the view callbacks for their
 * results. The detail and share lookups take an id and feed showSupplyDemandData and setShareInfo.
 * collect and unCollect take an id and a type and report back an int state.
 */
package com.prinetor.textile.dgnewrelease.view.detail;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.InfoShareEntity;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandDetailEntity;

public interface SupplyDemandContract {

    interface Presenter extends DGBasePresenter {
        void getSupplyDemandDetail(int id);
        void getInfoShareInfo(int id);
        void collect(int id, int type);

        void unCollect(int id, int type);
    }

    interface View extends DGBaseView {
        void showSupplyDemandData(SupplyDemandDetailEntity data);

        void setShareInfo(InfoShareEntity entity);

        void onCollectCallback(int state);

        void onUnCollectCallback(int state);
    }
}
