/*
 * Runs the identity picker's two network calls, loading the identity list and switching the
 * current identity, and reports results to the view. Each call shows loading first; the result is
 * posted through a main-looper Handler, where the loading overlay is hidden and a view callback
 * runs with the data, or null on failure. onDestroy clears the view, and every result checks it
 * before and after posting so a closed screen is never updated.
 */
package com.prinetor.textile.dgnewrelease.view.mine.identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinetor.textile.dgnewrelease.base.BaseEntity;
import com.prinetor.textile.dgnewrelease.http.ApiManager;
import com.prinetor.textile.dgnewrelease.http.RequestCallBack;
import com.prinetor.textile.dgnewrelease.model.IdentityEntity;

import java.util.List;

public class IdentitySelectPresenter implements IdentitySelectContract.Presenter {

    private Context context;
    private IdentitySelectContract.View view;
    /**
     * Bound to the main looper so view updates happen on the UI thread.
     */
    private Handler handler;

    public IdentitySelectPresenter(Context context, IdentitySelectContract.View view) {
        this.context = context;
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Once this has run, the two request methods must not be called, since they use view without a
     * check.
     */
    @Override
    public void onDestroy() {
        view = null;
        context = null;
        handler = null;
    }

    @Override
    public void getUserIdentityList() {
        view.showLoading();
        ApiManager.getUserIdentityList(new RequestCallBack<BaseEntity<List<IdentityEntity>>>() {
            @Override
            public void onSuccess(final BaseEntity<List<IdentityEntity>> listBaseEntity) {
                // Checked again inside the posted task because onDestroy can run between posting
                // and execution.
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        view.hideLoading();
                        if (listBaseEntity != null) {
                            // data may still be null; the activity then keeps its current list.
                            view.getUserIdentityListCallback(listBaseEntity.data);
                        } else {
                            view.getUserIdentityListCallback(null);
                        }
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
                        view.getUserIdentityListCallback(null);
                    }
                });
            }
        });
    }

    @Override
    public void switchIdentity(IdentityEntity identityEntity) {
        view.showLoading();
        ApiManager.switchCurrentIdentity(identityEntity, new RequestCallBack<BaseEntity<IdentityEntity>>() {
            @Override
            public void onSuccess(final BaseEntity<IdentityEntity> identityEntityBaseEntity) {
                if (view == null) return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        // Success is judged only by a non-null response and data; any other
                        // outcome reaches the view as null.
                        if (identityEntityBaseEntity != null && identityEntityBaseEntity.data != null) {
                            view.switchIdentityCallback(identityEntityBaseEntity.data);
                        } else {
                            view.switchIdentityCallback(null);
                        }
                        // Here the callback runs before loading is hidden, so on success
                        // hideLoading runs after the activity has called finish.
                        view.hideLoading();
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
                        // On error the order is reversed: loading is hidden first, then the null
                        // result is delivered.
                        view.hideLoading();
                        view.switchIdentityCallback(null);
                    }
                });
            }
        });
    }
}
