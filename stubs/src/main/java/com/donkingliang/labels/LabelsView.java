// Stand-in for the LabelsView library (not served): shows strings as labels in wrapped rows.
// Tapping a label selects it according to the select type (MULTI by default: each label toggles
// on its own; SINGLE: one at a time; NONE: display only) and reports the change to the listener.
// Selection set from code (setSelects, clearAllSelect) is not reported.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.idaguo.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends FlowLayout {

    public enum SelectType {
        NONE, SINGLE, MULTI
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelect, int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#E60012");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");

    private final float density;
    private SelectType selectType = SelectType.MULTI;
    private OnLabelSelectChangeListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        int gap = dp(4);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(12), dp(6), dp(12), dp(6));
            label.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.WHITE, NORMAL_TEXT_COLOR}));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, shape(SELECTED_COLOR, SELECTED_COLOR));
            background.addState(new int[]{}, shape(Color.parseColor("#F5F5F5"), Color.parseColor("#DDDDDD")));
            label.setBackground(background);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClick(position);
                }
            });
            MarginLayoutParams lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, gap, gap, gap);
            addView(label, lp);
        }
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(4));
        shape.setColor(fill);
        shape.setStroke(Math.max(1, dp(1) / 2), stroke);
        return shape;
    }

    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    private void onLabelClick(int position) {
        if (selectType == SelectType.NONE) {
            return;
        }
        View label = getChildAt(position);
        if (label.isSelected()) {
            change(position, false);
            return;
        }
        if (selectType == SelectType.SINGLE) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i != position && getChildAt(i).isSelected()) {
                    change(i, false);
                }
            }
        }
        change(position, true);
    }

    private void change(int position, boolean selected) {
        View label = getChildAt(position);
        label.setSelected(selected);
        if (listener != null) {
            listener.onLabelSelectChange(label, ((TextView) label).getText().toString(), selected, position);
        }
    }

    /** Marks the given positions as the selection; in SINGLE mode only the first one. */
    public void setSelects(int... positions) {
        clearAllSelect();
        if (positions == null) {
            return;
        }
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                getChildAt(position).setSelected(true);
                if (selectType == SelectType.SINGLE) {
                    return;
                }
            }
        }
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /** Positions of the selected labels, in order. */
    public List<Integer> getSelectLabels() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType == null ? SelectType.MULTI : selectType;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }
}
