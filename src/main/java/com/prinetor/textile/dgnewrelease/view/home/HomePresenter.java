/*
 * Loads the home screen's data for a HomeContract.View by calling ApiManager and reporting each
 * result back to the view. The view reference is the only state; onDestroy nulls it, and every
 * callback returns early when it is null, so responses that arrive after destruction are dropped.
 * Home-data failures become a null payload, ad failures switch the view to its error state, and
 * unread-count failures are ignored.
 */
package com.prinetor.textile.dgnewrelease.view.home;

import android.text.TextUtils;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.constant.Status;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.model.HomeEntity;
import com.prinetor.textile.dgnewrelease.model.UnreadMessageCount;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View view;

    public HomePresenter(HomeContract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void getHomeData() {
        // The view is used before the request starts, so getHomeData must be called before
        // onDestroy.
        view.showLoading();
        ApiManager.getHomeData(new RequestCallBack<BaseEntity<HomeEntity>>() {
            @Override
            public void onSuccess(BaseEntity<HomeEntity> entity) {
                if (view == null) return;
                // A missing body or any status other than Status.SUCCESS is reported as null, the
                // same as a network error, so renderingInterface must accept null.
                if (entity != null && entity.status == Status.SUCCESS)
                    view.renderingInterface(entity.data);
                else
                    view.renderingInterface(null);
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                view.renderingInterface(null);
            }
        });
    }

    @Override
    public void getUnReadPushMsgCount() {
        ApiManager.getUnreadMessageCount(new RequestCallBack<BaseEntity<List<UnreadMessageCount>>>() {
            @Override
            public void onSuccess(BaseEntity<List<UnreadMessageCount>> entity) {
                if (view == null) return;
                // The status is not checked here; any non-null body passes its data, which may
                // itself be null.
                if (entity != null)
                    view.onGetUnReadMsgCount(entity.data);
                else
                    view.onGetUnReadMsgCount(null);
            }

            @Override
            public void onError(Exception e) {
                // On failure the view is not notified at all.
                if (view == null) return;
            }
        });
    }

    @Override
    public void getAdData() {
        ApiManager.getAdData(new RequestCallBack<BaseEntity<List<AdEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<AdEntity>> entity) {
                if (view == null) return;
                // All seven lists are created before the body is checked, so showAdData always
                // gets non-null lists, empty when the body or its data is null or empty.
                List<AdEntity> l701 = new ArrayList<>();
                List<AdEntity> l703 = new ArrayList<>();
                List<AdEntity> l704 = new ArrayList<>();
                List<AdEntity> l705 = new ArrayList<>();
                List<AdEntity> l706 = new ArrayList<>();
                List<AdEntity> l707 = new ArrayList<>();
                List<AdEntity> l708 = new ArrayList<>();
                if (entity != null && entity.data != null && !entity.data.isEmpty()) {
                    for (int i = 0; i < entity.data.size(); i++) {
                        AdEntity adEntity = entity.data.get(i);
                        // Each ad goes to the bucket whose code matches exactly; other codes, such
                        // as L702 or a null code, are dropped. For example codes L701, L701, L705,
                        // L900 give l701 two items, l705 one, and leave the rest empty.
                        if (TextUtils.equals(adEntity.code, "L701")) {
                            l701.add(adEntity);
                        }else if (TextUtils.equals(adEntity.code,"L703")){
                            l703.add(adEntity);
                        }else if (TextUtils.equals(adEntity.code,"L704")){
                            l704.add(adEntity);
                        }else if (TextUtils.equals(adEntity.code,"L705")){
                            l705.add(adEntity);
                        }else if (TextUtils.equals(adEntity.code,"L706")){
                            l706.add(adEntity);
                        }else if (TextUtils.equals(adEntity.code,"L707")){
                            l707.add(adEntity);
                        }else if (TextUtils.equals(adEntity.code,"L708")){
                            l708.add(adEntity);
                        }
                    }
                }

                view.showAdData(l701, l703,l704,l705,l706,l707,l708);
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                // Unlike the other two requests, an ad failure clears the screen and shows the
                // error state.
                view.hideAll();
                view.showException();
            }
        });
    }
}
