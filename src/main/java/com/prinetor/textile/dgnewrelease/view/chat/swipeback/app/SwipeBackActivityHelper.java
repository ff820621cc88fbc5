/*
 * Holds one SwipeBackLayout for an activity. onActivityCreate makes it, and onPostCreate wraps the
 * activity's content in it; they must run in that order, after the content is set.
 */
package com.prinetor.textile.dgnewrelease.view.chat.swipeback.app;

import android.app.Activity;
import android.view.View;

import com.prinetor.textile.dgnewrelease.view.chat.swipeback.SwipeBackLayout;

/**
 * Gives an activity a SwipeBackLayout: made in onCreate, put around the content in onPostCreate.
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        // Needs onActivityCreate first, since mSwipeBackLayout is null before it.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        // Null before onActivityCreate.
        return mSwipeBackLayout != null ? mSwipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
