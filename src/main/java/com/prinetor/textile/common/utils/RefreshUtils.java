/*
 * Makes the empty-data view of a PullToRefreshLayout clickable, so a tap starts an automatic
 * refresh.
 */
package com.prinetor.textile.common.utils;

import android.view.View;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class RefreshUtils {
    public static void emptyClick(final PullToRefreshLayout pullToRefreshLayout) {
        // 2: 空数据视图
        pullToRefreshLayout.getView(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullToRefreshLayout.autoRefresh();
            }
        });
    }
}
