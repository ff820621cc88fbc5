/*
 * Pairs the view and presenter interfaces of the paged users list: the presenter requests one page
 * and the view receives it through showUsers.
 */
package com.prinetor.textile.dgnewrelease.view.userslist;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.UserListEntity;

import java.util.List;

public class UsersListContract {
    interface View extends DGBaseView {
        /**
         * isLoaldMore comes back unchanged from the request.
         */
        void showUsers(boolean isLoaldMore, List<UserListEntity> datas, int totalCount);
    }

    interface Presenter extends DGBasePresenter {
        void getUsersForProductionMainPage2(boolean isLoaldMore, int sortField, String direct,String keyword, int areaCode, int page, int pageSize);
    }
}
