// Stand-in for the maker's FlowLayout library (not served): a FlowLayout of the adapter's tags;
// tapping a tag toggles its selected state (several may be selected) and tells the adapter.
package com.idaguo.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(final TagAdapter adapter) {
        removeAllViews();
        if (adapter == null || adapter.mTagDatas == null) {
            return;
        }
        for (int i = 0; i < adapter.mTagDatas.size(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.mTagDatas.get(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = !v.isSelected();
                    v.setSelected(selected);
                    if (v instanceof Checkable) {
                        ((Checkable) v).setChecked(selected);
                    }
                    if (selected) {
                        adapter.onSelected(position, v);
                    } else {
                        adapter.unSelected(position, v);
                    }
                }
            });
            addView(tag);
        }
    }
}
