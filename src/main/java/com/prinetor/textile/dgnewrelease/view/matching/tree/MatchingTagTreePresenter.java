/*
 * Loads the tag tree and the user's saved tags through ApiManager for the tag tree screen. Each
 * request shows the loading view first, then posts the outcome to the main thread. There it hides
 * the loading view and passes the data, or null on error, to the view. onDestroy clears the view
 * so results arriving later are dropped.
 */
package com.prinetor.textile.dgnewrelease.view.matching.tree;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;

import java.util.List;

public class MatchingTagTreePresenter implements MatchingTagTreeContract.Presenter {

    private Context context;
    private MatchingTagTreeContract.View view;
    private Handler handler;


    public MatchingTagTreePresenter(Context context, MatchingTagTreeContract.View view) {
        this.context = context;
        this.view = view;
        // Bound to the main looper, so view callbacks run on the UI thread whichever thread
        // ApiManager answers on.
        this.handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void getTagTree(int id) {
        // showLoading runs on the calling thread, so this must be called on the main thread.
        view.showLoading();
        ApiManager.getTagTree(id, new RequestCallBack<BaseEntity<List<MatchingTag>>>() {

            @Override
            public void onSuccess(BaseEntity<List<MatchingTag>> materialsResponse) {
                // view is null after onDestroy, so late results are dropped here. The posted
                // Runnable checks again before touching the view.
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        // The response's data is passed through as-is, null included.
                        view.onTagTreeCallBack(materialsResponse.data);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        // Null tells the view the tree couldn't be loaded; the activity then draws
                        // nothing.
                        view.onTagTreeCallBack(null);
                    }
                });
            }
        });
    }


    @Override
    public void getMyTags(int identifyType) {
        view.showLoading();
        ApiManager.getMyTags(identifyType, new RequestCallBack<BaseEntity<List<MyMatchingTag>>>() {

            @Override
            public void onSuccess(BaseEntity<List<MyMatchingTag>> materialsResponse) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        view.onMyTagsCallBack(materialsResponse.data);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        // On failure the view still gets a callback with null, so the activity
                        // goes on to load the tree with whatever selection it already had.
                        view.onMyTagsCallBack(null);
                    }
                });
            }
        });
    }


    @Override
    public void onDestroy() {
        // Clearing view makes pending callbacks, and any Runnable already posted, return early.
        view = null;
        context = null;
    }
}
