/*
 * Contract between the news list screen and its presenter: the presenter fetches one page for a
 * category id and title key, and the view receives that page with the total item count and whether
 * it was a load-more.
 */
package com.prinetor.textile.dgnewrelease.view.news.list;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.NewsEntity;

import java.util.List;

public interface NewsListContract {
    interface Presenter extends DGBasePresenter {
        void getNewsList(boolean isLoadMore, int currentPage, int itemsPerPage, int id, String titleKey);
    }

    interface View extends DGBaseView {
        void onGetNewsListCallBack(boolean isLoadMore, List<NewsEntity> datas, int totalCount);
    }
}
