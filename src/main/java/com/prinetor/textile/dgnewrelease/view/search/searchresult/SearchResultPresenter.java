package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import android.content.Context;
import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.utils.DGToastUtils;

import java.util.List;

/**
 * Presenter of both search result screens: one page of supply and demand posts for the chosen
 * keyword, category, type, area and sort. Callbacks after onDestroy do nothing.
 */
public class SearchResultPresenter implements SearchResultContract.Presenter {

    private Context context;
    private SearchResultContract.View view;

    public SearchResultPresenter(Context context, SearchResultContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        context = null;
        view = null;
    }

    /**
     * code is the area code; the last two are the sort field (0 comprehensive, 1 time) and the
     * publisher's identity type. -1 or an empty string leaves a filter out. A failed answer toasts
     * its descript and ends the page with no rows, so the view stops its loading state.
     */
    @Override
    public void getSupplyDemandData(final boolean isLoadMore, int page, int pageSize, String categoryId,
                                    String keyword, int code, int sort, int type, String catalogType,
                                    int sortField, int identifyType) {
        ApiManager.getSupplyDemandList(page, pageSize, categoryId, keyword, code, sort, type, catalogType,
                sortField, identifyType, new RequestCallBack<BaseEntity<List<SupplyDemandEntity>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<SupplyDemandEntity>> entity) {
                        if (view == null) return;
                        if (entity != null && entity.status == Status.SUCCESS) {
                            view.onGetSupplyDemandData(isLoadMore, entity.data, entity.total_count);
                        } else {
                            DGToastUtils.showShort(context, entity == null || TextUtils.isEmpty(entity.descript)
                                    ? "获取数据失败" : entity.descript);
                            view.onGetSupplyDemandData(isLoadMore, null, 0);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view == null) return;
                        DGToastUtils.showShort(context, "网络异常，请稍后再试");
                        view.onGetSupplyDemandData(isLoadMore, null, 0);
                    }
                });
    }
}
