/*
 * A settings screen that can be swiped away, handing the work to a SwipeBackActivityHelper created
 * in onCreate, which later lifecycle steps and view lookups then use.
 */
package com.prinetor.textile.dgnewrelease.view.chat.swipeback.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.prinetor.textile.dgnewrelease.view.chat.swipeback.SwipeBackLayout;

public class SwipeBackPreferenceActivity extends PreferenceActivity implements
        SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onPostCreate and getSwipeBackLayout run, as both use it
        // without a null check.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views not found in the normal content are looked up through the helper; before onCreate
        // the helper is null, so only the normal lookup applies.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

}
