/*
 * Defines the two sides of the tag tree screen: the presenter fetches a tag tree by id or the
 * user's saved tags by identity type, and the view receives each list, or null on failure.
 */
package com.prinetor.textile.dgnewrelease.view.matching.tree;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;

import java.util.List;

public class MatchingTagTreeContract {

    interface View extends DGBaseView {
        void onTagTreeCallBack(List<MatchingTag> content);
        void onMyTagsCallBack(List<MyMatchingTag> tags);
    }

    interface Presenter extends DGBasePresenter {
        void getTagTree(int id);
        void getMyTags(int identifyType);
    }
}
