/*
 * Presenter for the collection host screen: it only stores the context and view, and onDestroy
 * drops the view reference; it makes no requests of its own.
 */
package com.prinetor.textile.dgnewrelease.view.mine.collect;

import android.content.Context;

public class MineCollectPresenter implements MineCollectContract.Presenter {

    private MineCollectContract.View view;
    private Context context;

    public MineCollectPresenter(Context context, MineCollectContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
