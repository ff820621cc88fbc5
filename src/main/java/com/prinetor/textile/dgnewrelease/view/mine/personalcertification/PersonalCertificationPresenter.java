/*
 * Presenter for personal certification that holds the view, the context and a Handler on the main
 * looper. onDestroy sets all three to null so the presenter stops holding them after the screen
 * ends.
 */
package com.prinetor.textile.dgnewrelease.view.mine.personalcertification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PersonalCertificationPresenter implements PersonalCertificationContract.Presenter {
    private Handler handler;
    private PersonalCertificationContract.View view;
    private Context context;

    public PersonalCertificationPresenter(Context mContext,
                                          PersonalCertificationContract.View view) {
        this.context = mContext;
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        view = null;
        context = null;
        handler = null;
    }
}
