// Stand-in for the maker's LRecyclerView library (not served): item click with the data index.
package com.idaguo.lrecyclerview.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
