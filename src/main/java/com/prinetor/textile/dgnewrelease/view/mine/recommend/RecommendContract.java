/*
 * Declares the two sides of the recommend screen: the presenter fetches one page by number and
 * size, and the view receives that page's result with its load-more flag and total count.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfoRes;

public interface RecommendContract {

    interface View extends DGBaseView {
        /**
         * Method_功能描述： 获取个人推荐信息回调
         */
        void onGetIndexCallBack(RecPeopleInfoRes peopleInfoRes, boolean isLoadMore, int totalCount);
    }

    interface Presenter extends DGBasePresenter {
        /**
         * Method_功能描述：查询个人推荐信息
         */
        void getIndex(int page, int pageSize, boolean isLoadMore);
    }
}
