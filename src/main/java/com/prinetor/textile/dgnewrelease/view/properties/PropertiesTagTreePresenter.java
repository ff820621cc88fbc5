/*
 * Runs the two tag requests for the properties tag-tree screen and delivers their results to the
 * view. Each request shows the loading indicator, then calls ApiManager. On success or error it
 * posts a task to a main-looper Handler that hides the indicator and passes the data, or null on
 * error, to the matching View callback. The response status is not checked, so the view receives
 * data exactly as returned.
 */
package com.prinetor.textile.dgnewrelease.view.properties;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.model.MyMatchingTag;

import java.util.List;

public class PropertiesTagTreePresenter implements PropertiesTagTreeContract.Presenter {
    private PropertiesTagTreeContract.View view;
    private Context context;
    /**
     * Bound to the main looper so view updates run on the UI thread whichever thread the callback
     * arrives on.
     */
    private Handler handler;

    public PropertiesTagTreePresenter(Context context, PropertiesTagTreeContract.View view) {
        this.context = context;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void getMyUserPropertiesSelectTags() {
        view.showLoading();
        ApiManager.getMyUserPropertiesSelectTags(new RequestCallBack<BaseEntity<List<MyMatchingTag>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<MyMatchingTag>> materialsResponse) {
                // Skips delivery when no view is held, in which case hideLoading is not called
                // either.
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        // data is passed straight through, so a success response with null data
                        // looks the same to the view as an error.
                        view.onMyTagsCallBack(materialsResponse.data);                    }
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
                        view.hideLoading();
                        // Null signals failure; the exception itself is not forwarded.
                        view.onMyTagsCallBack(null);
                    }
                });            }
        });
    }

    @Override
    public void getUserPropertiesTagAndLastSubTags() {
        view.showLoading();
        ApiManager.getUserPropertiesTagAndLastSubTags(new RequestCallBack<BaseEntity<List<MatchingTag>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<MatchingTag>> materialsResponse) {
                if (view == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        // Same flow as the selected-tags request, delivering through
                        // onTagTreeCallBack.
                        view.onTagTreeCallBack(materialsResponse.data);                    }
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
                        view.hideLoading();
                        view.onTagTreeCallBack(null);
                    }
                });            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
