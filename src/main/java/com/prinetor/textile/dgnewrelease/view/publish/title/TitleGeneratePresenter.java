/*
 * Holds the context and view given at construction and nothing else; onDestroy has nothing to
 * release.
 */
package com.prinetor.textile.dgnewrelease.view.publish.title;

import android.content.Context;

public class TitleGeneratePresenter implements TitleGenerateContract.Presenter {
    private TitleGenerateContract.View view;
    private Context mContext;

    public TitleGeneratePresenter(Context mContext, TitleGenerateContract.View view) {
        this.mContext = mContext;
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }

}
