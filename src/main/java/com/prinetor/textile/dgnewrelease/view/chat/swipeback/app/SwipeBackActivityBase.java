/*
 * Contract for an activity that can be closed by swiping: it exposes its SwipeBackLayout, turns
 * the gesture on or off, and slides itself away to finish.
 */
package com.prinetor.textile.dgnewrelease.view.chat.swipeback.app;

import com.prinetor.textile.dgnewrelease.view.chat.swipeback.SwipeBackLayout;

public interface SwipeBackActivityBase {

    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);

    /**
     *  滑动之后关闭界面
     */
    public void scrollToFinishActivity();

}
