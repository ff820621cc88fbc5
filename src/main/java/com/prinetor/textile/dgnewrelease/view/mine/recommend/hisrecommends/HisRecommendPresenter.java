/*
 * Fetches one page of recommended users through ApiManager.getList and delivers the result to the
 * view on the main thread. onDestroy nulls the view, context and handler. Both callbacks check
 * view and handler before posting, and check view again inside the runnable, so a result that
 * arrives after destroy is dropped.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend.hisrecommends;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfoRes;

public class HisRecommendPresenter implements HisRecommendContract.Presenter {

    private Context context;
    private HisRecommendContract.View view;
    private Handler handler;

    public HisRecommendPresenter(Context context, HisRecommendContract.View v) {
        this.context = context;
        this.view = v;
        // A handler on the main looper makes the view calls run on the UI thread, whatever thread
        // the request callback runs on.
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onDestroy() {
        view = null;
        context = null;
        handler = null;
    }

    @Override
    public void getRecommendList(int userId, int page, int size, final boolean loadMore) {
        view.showLoading();
        ApiManager.getList(userId, page, size, new RequestCallBack<RecPeopleInfoRes>() {
            @Override
            public void onSuccess(final RecPeopleInfoRes peopleInfoRes) {
                // The handler is read once into a local, so that post uses the same instance the
                // null check just saw.
                final Handler h = handler;
                if (view == null || h == null) return;
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        // The response's total_count becomes the totalCount that the activity uses
                        // to work out its page limit.
                        view.onGetListCallBack(peopleInfoRes, loadMore, peopleInfoRes.total_count);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                final Handler h = handler;
                if (view == null || h == null) return;
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        // A failure is reported as a null response with totalCount 0. For a
                        // load-more, the activity reacts by moving its page back.
                        view.onGetListCallBack(null, loadMore, 0);
                    }
                });
            }
        });
    }

}
