/*
 * Pairs the requests the tag screen makes of its presenter with the callbacks the presenter makes
 * back. saveTags answers through onSaveCallBack with 1 or 0, while createEnterprise and
 * editEnterprise answer through onSuccsee or onFailure.
 */
package com.prinetor.textile.dgnewrelease.view.matching.my;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.EnterpriseCreateEntity;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;

import java.util.List;

public class MatchingMyTagContract {
    interface Presenter extends DGBasePresenter {
        void saveTags(List<MyMatchingTag> myMatchingTags);
        void createEnterprise(EnterpriseCreateEntity data);
        void editEnterprise(EnterpriseCreateEntity data);
    }

    interface View extends DGBaseView {
        void onSaveCallBack(int status);
        void onSuccsee(EnterpriseCreateEntity data);
        void onFailure(String msg);
    }
}
