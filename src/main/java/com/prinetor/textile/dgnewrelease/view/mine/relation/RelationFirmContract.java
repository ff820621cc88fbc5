/*
 * Pairs the two requests for the relation screen with the view callbacks that deliver their
 * results. Each get method answers through its matching callback, and the presenter in this
 * package passes null there when a request fails.
 */
package com.prinetor.textile.dgnewrelease.view.mine.relation;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyRelated;

import java.util.List;

public class RelationFirmContract {

    interface Presenter extends DGBasePresenter {
        void getMyTags(int type);

        void getMyRelatedCompanies(int type);
    }

    interface View extends DGBaseView {
        void onMyTagsCallBack(List<MyMatchingTag> list);

        /**
         * totalCompany is a separate count that comes with the response, not the size of the list.
         */
        void onMyRelatedCallBack(List<MyRelated> list, int totalCompany);
    }
}
