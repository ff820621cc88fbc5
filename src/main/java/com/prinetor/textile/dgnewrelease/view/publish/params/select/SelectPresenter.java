/*
 * Holds the context and the view given by SelectActivity and adds no behaviour of its own;
 * onDestroy drops the view reference.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params.select;

import android.content.Context;

public class SelectPresenter implements SelectContract.Presenter {

    private Context context;
    private SelectContract.View view;

    public SelectPresenter(Context context, SelectContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Drops the view so the presenter no longer refers to the destroyed screen.
        this.view = null;
    }
}
