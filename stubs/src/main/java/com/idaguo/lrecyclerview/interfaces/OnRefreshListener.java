// Stand-in for the maker's LRecyclerView library (not served): pull-to-refresh callback.
package com.idaguo.lrecyclerview.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
