/*
 * Presenter for the HisBusiness screen. It only stores the context and view it is given, and
 * releases the view in onDestroy.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness;

import android.content.Context;

public class HisBusinessPresenter implements HisBusinessContract.Presenter {

    private Context context;
    private HisBusinessContract.View view;

    public HisBusinessPresenter(Context context,HisBusinessContract.View view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDestroy() {
        // Releases the view reference so this presenter no longer keeps it reachable.
        this.view = null;
    }
}
