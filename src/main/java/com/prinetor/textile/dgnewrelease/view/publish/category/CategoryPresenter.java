/*
 * Plain presenter for the category screens: it keeps the Context it was built with and does
 * nothing on destroy.
 */
package com.prinetor.textile.dgnewrelease.view.publish.category;

import android.content.Context;

public class CategoryPresenter implements CategorySelectedContract.Presenter {

    private Context context;

    public CategoryPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
    }
}
