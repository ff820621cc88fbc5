// Stand-in for the PullToRefreshLayout library (not served): refresh and load-more callbacks.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
