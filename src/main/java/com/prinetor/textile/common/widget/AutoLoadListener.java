/*
 * Scroll listener that calls AutoLoadCallBack.execute when a list comes to rest on its last item
 * twice in a row with that item at the same screen height. onScroll does nothing, so all the work
 * happens in onScrollStateChanged, and the two fields carry state from one idle event to the next.
 */
package com.prinetor.textile.common.widget;

import android.view.View;
import android.widget.AbsListView;

public class AutoLoadListener implements AbsListView.OnScrollListener {

    //用户保存最后一个item的位置
    private int getLastVisiblePosition = 0;
    //用于保存当滚动到最后一个item时，其底部到屏幕顶部的距离
    private int lastVisiblePositionY = 0;
    private AutoLoadCallBack mCallback;

    public AutoLoadListener(AutoLoadCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == SCROLL_STATE_IDLE) {

            if (view.getLastVisiblePosition() == view.getCount() - 1) {

                View lastView = view.getChildAt(view.getChildCount() - 1);
                int[] location = new int[2];

                //获取该View在屏幕中的位置
                lastView.getLocationOnScreen(location);
                int y = location[1];

                // The first idle at the end stores the position and y and returns; a second idle
                // with both unchanged runs the callback, e.g. stored (19, 1500) and then (19,
                // 1500) again calls execute.
                if (view.getLastVisiblePosition() != getLastVisiblePosition && lastVisiblePositionY != y) {
                    getLastVisiblePosition = view.getLastVisiblePosition();
                    lastVisiblePositionY = y;
                    return;

                } else if (view.getLastVisiblePosition() == getLastVisiblePosition && lastVisiblePositionY == y) {
                    mCallback.execute();
                }
            }

            // Any other outcome, and the pass after execute, clears the stored pair so the next
            // idle at the end starts over.
            getLastVisiblePosition = 0;
            lastVisiblePositionY = 0;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public interface AutoLoadCallBack {
        void execute();
    }
}
