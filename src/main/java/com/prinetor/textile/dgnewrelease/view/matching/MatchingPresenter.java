/*
 * Loads the top-level matching tags for MatchingContract.View and delivers them on the main
 * thread. getTopTags shows the loading state, calls ApiManager, then posts the result through a
 * main-looper Handler, where it hides loading and passes either the data or null on error. The
 * view is checked for null both before posting and inside the runnable, because onDestroy can
 * clear it between the network callback and the posted run. After onDestroy every late result is
 * dropped silently.
 */
package com.prinetor.textile.dgnewrelease.view.matching;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;

import java.util.List;

public class MatchingPresenter implements MatchingContract.Presenter {

    private Context context;
    private MatchingContract.View view;
    private Handler handler;

    public MatchingPresenter(Context cxt, MatchingContract.View v) {
        context = cxt;
        view = v;
        // Bound to the main looper so the view is touched on the UI thread whatever thread
        // ApiManager calls back on.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Clearing view makes in-flight callbacks return early instead of updating a destroyed
        // screen.
        view = null;
        context = null;
    }

    @Override
    public void getTopTags() {
        // getTopTags must not be called after onDestroy, since view is then null.
        view.showLoading();
        ApiManager.getTopTags(new RequestCallBack<BaseEntity<List<MatchingTag>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<MatchingTag>> materialsResponse) {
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
                        // Passes data straight through without looking at the status, so any
                        // response whose data is null reaches the view as null.
                        view.onTopTagsCallBack(materialsResponse.data);
                    }
                });
            }

            @Override
            public void onError(Exception error) {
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
                        // A failure is reported as a null list, which the view treats as nothing
                        // to show.
                        view.onTopTagsCallBack(null);
                    }
                });

            }
        });
    }


}
