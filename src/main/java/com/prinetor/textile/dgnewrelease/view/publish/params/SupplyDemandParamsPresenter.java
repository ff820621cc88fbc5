/*
 * Loads a parameter style template for the view through ApiManager. showLoading runs before the
 * request. On success the view hides loading and gets the response's data field; on failure it
 * hides loading and gets null. onDestroy drops the context and the view, after which late
 * callbacks return without doing anything.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.ParamsTempleteEntity;

public class SupplyDemandParamsPresenter implements SupplyDemandParamsContract.Presenter {
    private Context mContext;
    private SupplyDemandParamsContract.View view;

    public SupplyDemandParamsPresenter(Context mContext, SupplyDemandParamsContract.View view) {
        this.mContext = mContext;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        mContext = null;
        view = null;
    }

    @Override
    public void getParamsStyleTemplate(int productCategoryId, int businessType) {
        // Must not be called after onDestroy, since view is null by then.
        view.showLoading();

        ApiManager.getParamsStyleTemplate(productCategoryId, businessType, new RequestCallBack<BaseEntity<ParamsTempleteEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ParamsTempleteEntity> data) {
                // The response can arrive after onDestroy; the null check then skips the view
                // entirely.
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.onGetParamsStyleTemplate(data.data);
            }

            @Override
            public void onError(Exception exception) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // Null is the only failure signal the view receives; the exception itself is not
                // passed on.
                view.onGetParamsStyleTemplate(null);
            }
        });
    }
}
