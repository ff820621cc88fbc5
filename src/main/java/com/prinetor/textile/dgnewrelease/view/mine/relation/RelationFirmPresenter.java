/*
 * Sends the tag and related-company requests through ApiManager and hands the results to the view
 * on the main thread. Each request shows loading at the start. On success or error, it posts a
 * runnable that hides loading and calls the matching view callback, with null data on error.
 * onDestroy clears the view, after which posted runnables and late responses return without doing
 * anything.
 */
package com.prinetor.textile.dgnewrelease.view.mine.relation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyRelated;

import java.util.List;

public class RelationFirmPresenter implements RelationFirmContract.Presenter {

    private RelationFirmContract.View view;
    private Context context;
    private Handler handler;

    public RelationFirmPresenter(Context context, RelationFirmContract.View view) {
        this.context = context;
        this.view = view;
        // Bound to the main looper, so view callbacks run on the UI thread whatever thread
        // ApiManager calls back on.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void getMyTags(int type) {
        // view is used here without a null check, so the request methods must not be called after
        // onDestroy.
        view.showLoading();
        ApiManager.getMyTags(type, new RequestCallBack<BaseEntity<List<MyMatchingTag>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MyMatchingTag>> materialsResponse) {
                // view is checked both before posting and inside the runnable, because onDestroy
                // can run between the post and its execution.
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
                        // data is passed through unchecked and may be null, which the activity
                        // treats as nothing to show.
                        view.onMyTagsCallBack(materialsResponse.data);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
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
                        view.onMyTagsCallBack(null);
                    }
                });
            }
        });
    }

    @Override
    public void getMyRelatedCompanies(int type) {
        view.showLoading();
        ApiManager.getMyRelatedCompanies(type, new RequestCallBack<BaseEntity<List<MyRelated>>>() {
            @Override
            public void onSuccess(BaseEntity<List<MyRelated>> materialsResponse) {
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
                        // The count comes from the response envelope, next to data.
                        view.onMyRelatedCallBack(materialsResponse.data, materialsResponse.totalCompany);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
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
                        // On error the view gets a null list and a count of 0, and the activity
                        // leaves its screen unchanged.
                        view.onMyRelatedCallBack(null, 0);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Runnables already posted stay in the handler queue, but they return early once view is
        // null.
        view = null;
        context = null;
    }
}
