package com.prinetor.textile.dgnewrelease.view.publish.describe;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.SubmitSupplyDemandEntity;

/**
 * Contract between the describe-detail screen and its presenter.
 */
public interface DescrubeDetailConstract {
  interface View extends DGBaseView {

    /**
     * 提交成功
     */
    void submmitSuccess();

    /**
     * Called after modifySupplyDemandInfo succeeds.
     */
    void modifySuccess();
  }

  interface Presenter extends DGBasePresenter {

    /**
     * @param permit true 发布  false 保存
     * @param entity 提交实体类
     */
    void publishSupplyDemandInfo(boolean permit, SubmitSupplyDemandEntity entity);

    /**
     * @param permit true 发布  false 保存
     * @param entity 提交实体类
     */
    void modifySupplyDemandInfo(boolean permit, SubmitSupplyDemandEntity entity);
  }
}
