/*
 * Pairs the properties tag-tree screen with its presenter: getUserPropertiesTagAndLastSubTags
 * answers through onTagTreeCallBack and getMyUserPropertiesSelectTags through onMyTagsCallBack.
 */
package com.prinetor.textile.dgnewrelease.view.properties;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;

import java.util.List;

public class PropertiesTagTreeContract {

    /**
     * The presenter calls both callbacks on the main thread, passing null when the request fails.
     */
    interface View extends DGBaseView {
        void onTagTreeCallBack(List<MatchingTag> matchingTagList);

        void onMyTagsCallBack(List<MyMatchingTag> myMatchingTags);
    }

    interface Presenter extends DGBasePresenter {
        /**
         * 获得所有用户属性标签以及最末级子标签
         */
        void getUserPropertiesTagAndLastSubTags();

        /**
         * 获得用户选中的标签
         */
        void getMyUserPropertiesSelectTags();
    }

}
