/*
 * Fetches one page of recommend data through ApiManager.getIndex and hands the result to the view
 * on the main thread via a Handler on the main Looper. Both callbacks drop the result once
 * onDestroy has cleared the view, and they check again inside the posted Runnable.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.RecPeopleInfoRes;

public class RecommendPresenter implements RecommendContract.Presenter {
    private Context context;
    private RecommendContract.View view;
    private Handler handler;

    public RecommendPresenter(Context context, RecommendContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Method_功能描述：查询个人推荐信息
     */
    @Override
    public void getIndex(int page, int pageSize, final boolean isLoadMore) {
        // isLoadMore is returned unchanged so the view knows whether to replace or append. Errors
        // report a null result and a total count of 0.
        view.showLoading();
        ApiManager.getIndex(page, pageSize, new RequestCallBack<RecPeopleInfoRes>() {
            @Override
            public void onSuccess(final RecPeopleInfoRes peopleInfoRes) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onGetIndexCallBack(peopleInfoRes, isLoadMore, peopleInfoRes.total_count);
                    }
                });

            }

            @Override
            public void onError(Exception e) {
                if (view == null)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onGetIndexCallBack(null, isLoadMore, 0);
                    }
                });
            }
        });
    }

    /**
     * Clears view, context and handler, so responses arriving later are dropped by the view
     * checks.
     */
    @Override
    public void onDestroy() {
        view = null;
        context = null;
        handler = null;
    }
}
