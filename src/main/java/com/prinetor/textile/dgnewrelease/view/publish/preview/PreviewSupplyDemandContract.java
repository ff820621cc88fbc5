/*
 * Contract for the supply and demand preview screen: the presenter sends the entity either to
 * publish it or to modify it, and the view is told which of the two succeeded.
 */
package com.prinetor.textile.dgnewrelease.view.publish.preview;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;

/**
 * 供需预览
 */

public interface PreviewSupplyDemandContract {

    /**
     * Publishing and modifying take the same entity and isPublish flag.
     */
    interface Presenter extends DGBasePresenter{
        //发布
        void publishSupplyDemandInfo(boolean isPublish,SubmitSupplyDemandEntity submitSupplyDemandEntity);
        //修改
        void modifySupplyDemandInfo(boolean isPublish,SubmitSupplyDemandEntity submitSupplyDemandEntity);
    }

    /**
     * One success callback per presenter action, submmitSuccess after publishing and modifySuccess
     * after modifying.
     */
    interface View extends DGBaseView{
        void submmitSuccess();
        void modifySuccess();
    }

}
