// Stand-in for the maker's LRecyclerView library (not served): load-more callback.
package com.idaguo.lrecyclerview.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
