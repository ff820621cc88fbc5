/*
 * Fetches a page of news through ApiManager and forwards the result to the view. onDestroy drops
 * the view, so responses that arrive afterwards are ignored. getNewsList itself calls the view
 * without a null check, so it must not be called after onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.news.list;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.NewNewsEntity;

public class NewsListPresenter implements NewsListContract.Presenter {

    private Context context;
    private NewsListContract.View view;

    public NewsListPresenter(Context context, NewsListContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }

    @Override
    public void getNewsList(final boolean isLoadMore, int currentPage, int itemsPerPage, int id, String titleKey) {
        view.hideAll();
        view.showLoading();
        ApiManager.getNewsList(currentPage, itemsPerPage, id, titleKey, new RequestCallBack<BaseEntity<NewNewsEntity>>() {
            @Override
            public void onSuccess(BaseEntity<NewNewsEntity> newNewsEntityBaseEntity) {
                if (view == null) {
                    return;
                }
                view.hideAll();
                // A missing layer at any level, or an empty list, is reported as no data with a
                // total of 0, which the fragment treats as an empty page.
                if (newNewsEntityBaseEntity == null || newNewsEntityBaseEntity.data == null || newNewsEntityBaseEntity.data.infoLists == null || newNewsEntityBaseEntity.data.infoLists.isEmpty()) {
                    view.onGetNewsListCallBack(isLoadMore, null, 0);
                } else {
                    view.onGetNewsListCallBack(isLoadMore, newNewsEntityBaseEntity.data.infoLists, newNewsEntityBaseEntity.total_count);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view == null) {
                    return;
                }
                view.hideAll();
                // Errors are reported the same way as an empty result, so the fragment shows the
                // empty view or rolls its page back.
                view.onGetNewsListCallBack(isLoadMore, null, 0);

            }
        });
    }
}
