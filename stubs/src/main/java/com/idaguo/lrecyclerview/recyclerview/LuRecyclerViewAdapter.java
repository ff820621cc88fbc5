// Stand-in for the maker's LRecyclerView library (not served): the wrapper adapter of LuRecyclerView.
package com.idaguo.lrecyclerview.recyclerview;

import android.support.v7.widget.RecyclerView;

public class LuRecyclerViewAdapter extends LRecyclerViewAdapter {

    public LuRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }
}
