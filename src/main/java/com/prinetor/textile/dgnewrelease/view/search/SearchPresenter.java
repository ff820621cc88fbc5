/*
 * Holds the search view and a context passed in by the activity; onDestroy drops the view
 * reference so the presenter stops pointing at the screen.
 */
package com.prinetor.textile.dgnewrelease.view.search;

import android.content.Context;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.View view;
    private Context   context;

    public SearchPresenter(SearchContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onDestroy() {
        this.view=null;
    }
}
