/*
 * Presenter for the image preview that stores a context and the view, and on destroy releases only
 * the view.
 */
package com.prinetor.textile.dgnewrelease.view.imagereview;

import android.content.Context;

public class ImageReviewPresenter implements ImageReviewContract.Presenter {

    private Context context;

    private ImageReviewContract.View view;

    public ImageReviewPresenter(Context context, ImageReviewContract.View view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void onDestroy() {
        // The context stays referenced after this call.
        view = null;
    }
}
