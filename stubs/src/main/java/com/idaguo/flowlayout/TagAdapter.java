// Stand-in for the maker's FlowLayout library (not served): supplies the tag views of a
// TagFlowLayout and hears when a tag is selected or unselected.
package com.idaguo.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    protected List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called after the tag's view has been marked selected. */
    public void onSelected(int position, View view) {
    }

    /** Called after the tag's view has been marked unselected. */
    public void unSelected(int position, View view) {
    }
}
