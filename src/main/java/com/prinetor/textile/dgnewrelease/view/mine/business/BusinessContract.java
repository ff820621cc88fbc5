/*
 * Pairs a view and a presenter for shelving and deleting items: the presenter takes a list
 * position with each request and the view gets it back with the result.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business;

import com.prinetor.textile.dgnewrelease.base.DGBasePresenter;
import com.prinetor.textile.dgnewrelease.base.DGBaseView;
import com.prinetor.textile.dgnewrelease.model.ShelvesEntity;

import java.util.List;

public interface BusinessContract {
    interface View extends DGBaseView {
        /**
         * position and isUpShelves are the values given to Presenter.shelves, handed back so the
         * view can update that row.
         */
        void shelvesCallBack(int position, boolean isUpShelves, boolean isSuccess, String msg);

        void deleteCallBack(int position, boolean isSuccess, String msg);
    }

    interface Presenter extends DGBasePresenter {
        void shelves(int position, ShelvesEntity shelvesEntity, boolean isUpShelves);

        void delete(int position, List<Integer> ids);
    }
}
