/*
 * Loads one page of mall items through ApiManager and drives the view through its loading, empty
 * and list states. onDestroy drops the view and context. Both callbacks then check the view for
 * null, so a reply that arrives after destroy is ignored.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MyMallEntity;

import java.util.List;

public class SearchGoodsPresenter implements SearchGoodsContract.Presenter {
    private SearchGoodsContract.View view;
    private Context context;

    public SearchGoodsPresenter(Context context, SearchGoodsContract.View view) {
        this.context = context;
        this.view = view;
    }
    @Override
    public void onDestroy() {
        view = null;
        context=null;
    }

    @Override
    public void getMyMallList(final boolean isLoadMore, int productionType, int publishType, int sortField, String direct,
                               String keyword, int publishStatus, final int pageIndex, int pageSize, int identifyType, long ownerId) {
        // Must not be called after onDestroy, because the view is dereferenced here without a null
        // check.
        view.showLoading();
        // identifyType and ownerId go first here, not in the order of this method's parameters.
        ApiManager.getMyMallList(identifyType, ownerId, productionType,  publishType,  sortField,  direct,
                 keyword,  publishStatus,  pageIndex,  pageSize, new RequestCallBack<BaseEntity<
                List<MyMallEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MyMallEntity>> entity) {
                if (view==null)return;
                view.hideAll();
                // A failed status, a missing body or an empty list is treated as no data. The
                // empty state is shown only for page 1, so a load-more for page 3 that returns
                // nothing just clears loading and leaves the existing list alone.
                if (entity == null || entity.status != Status.SUCCESS || entity.data==null||entity.data.size()<=0) {
                    if (pageIndex==1){
                        view.showNoData();
                    }
                    return;
                }
                // The flag and total count are passed through unchanged, so the view decides
                // between appending and replacing.
                view.setMyMallList(isLoadMore, entity.data, entity.total_count);
            }

            @Override
            public void onError(Exception e) {
                if (view==null)return;
                // The error path only hides loading, while the success path calls hideAll.
                view.hideLoading();
                if (pageIndex==1){
                    view.showNoData();
                }
            }
        });
    }
}
