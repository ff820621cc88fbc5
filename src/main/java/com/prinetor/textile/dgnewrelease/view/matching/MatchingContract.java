/*
 * Defines the two sides of the top tag screen: the presenter fetches the top-level tags and the
 * view receives them.
 */
package com.prinetor.textile.dgnewrelease.view.matching;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;

import java.util.List;

public interface MatchingContract {


    /**
     * A null list passed to onTopTagsCallBack signals a failed request.
     */
    interface View extends DGBaseView {

        /**
         * 获取顶级标签 返回
         *
         * @param list
         */
        void onTopTagsCallBack(List<MatchingTag> list);

    }

    interface Presenter extends DGBasePresenter {

        /**
         * 获取顶级标签
         */
        void getTopTags();

    }

}
