/*
 * Links the list screen and its presenter. One getRecommendList call produces one
 * onGetListCallBack. A null response with totalCount 0 reports a failed request, and the loadMore
 * flag is echoed back unchanged.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend.hisrecommends;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfoRes;

public interface HisRecommendContract {
    interface Presenter extends DGBasePresenter {

        void getRecommendList(int userId, int page, int size, boolean loadMore);

    }

    interface View extends DGBaseView {

        void onGetListCallBack(RecPeopleInfoRes peopleInfoRes, boolean loadMore, int totalCount);

    }
}
