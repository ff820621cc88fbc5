/*
 * Pairs the home screen's view and presenter: the presenter issues the home-data, unread-count and
 * ad requests, and the view receives each result through its matching callback.
 */
package com.prinetor.textile.dgnewrelease.view.home;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.HomeEntity;
import com.prinetor.textile.dgnewrelease.model.UnreadMessageCount;

import java.util.List;

public interface HomeContract {

    interface View extends DGBaseView {

        /**
         * 页面数据渲染
         * @param entity
         */
        void renderingInterface(HomeEntity entity);

        /**
         * 获取未读消息数量
         * @param list
         */
        void onGetUnReadMsgCount(List<UnreadMessageCount> list);

        /**
         * Receives ads already split by code, one list each for L701 and L703 through L708;
         * HomePresenter fills every list and leaves it empty rather than null when no ad matches.
         */
        void showAdData(List<AdEntity> l701,List<AdEntity> l703,List<AdEntity> l704,List<AdEntity> l705,List<AdEntity> l706,List<AdEntity> l707,List<AdEntity> l708);
    }

    interface Presenter extends DGBasePresenter {
        void getHomeData();

        void getUnReadPushMsgCount();

        void getAdData();
    }
}
