/*
 * Pairs the params screen with its presenter: the presenter fetches a parameter style template for
 * a product category and a business type, and the view receives it through
 * onGetParamsStyleTemplate.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.ParamsTempleteEntity;

public interface SupplyDemandParamsContract {
    interface View extends DGBaseView {
        /**
         * The presenter in this package passes null here when the request fails.
         */
        void onGetParamsStyleTemplate(ParamsTempleteEntity paramsTempleteEntity);
    }

    interface Presenter extends DGBasePresenter {
        void getParamsStyleTemplate(int productCategoryId, int businessType);
    }
}
