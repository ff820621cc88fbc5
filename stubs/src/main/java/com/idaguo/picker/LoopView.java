// Stand-in for the picker library's LoopView (maker's fork, not served): a looping wheel of strings
// built on the framework NumberPicker; reports the index it settles on.
package com.idaguo.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends NumberPicker {

    private LoopScrollListener loopListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (loopListener != null) {
                    loopListener.onItemSelect(newVal);
                }
            }
        });
    }

    public void setLoopListener(LoopScrollListener listener) {
        loopListener = listener;
    }

    public void setDataList(List<String> list) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(list.size() - 1, 0));
        if (!list.isEmpty()) {
            setDisplayedValues(list.toArray(new String[0]));
        }
        setWrapSelectorWheel(true);
    }

    public void setInitPosition(int position) {
        setValue(position);
    }
}
