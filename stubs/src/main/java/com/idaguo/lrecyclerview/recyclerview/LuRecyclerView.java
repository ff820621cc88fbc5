// Stand-in for the maker's LRecyclerView library (not served): the load-more-only list, an
// LRecyclerView whose pull-to-refresh is off.
package com.idaguo.lrecyclerview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

public class LuRecyclerView extends LRecyclerView {

    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullRefreshEnabled(false);
    }
}
