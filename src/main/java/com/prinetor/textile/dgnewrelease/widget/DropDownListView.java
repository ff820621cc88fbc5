/*
 * Lets a downward drag, made while the first row is fully shown, trigger one load request, guarded
 * by a loading flag. onTouchEvent records the press point and, on each move, checks the drag
 * distance and the top position before calling dropDown. dropDown sets the flag, changes the
 * header text and calls the listener. The caller clears the flag with onDropDownComplete when its
 * load ends; until then further pulls are ignored. Touches are always passed on to ListView, so
 * scrolling and clicks keep working.
 */
package com.prinetor.textile.dgnewrelease.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that loads older rows when pulled down at its top (chat history). With the drop-down
 * style on, a header shows the state; a pull at the top calls the listener once, until
 * onDropDownComplete().
 */
public class DropDownListView extends ListView {

    private static final String TEXT_PULL = "下拉加载更多";
    private static final String TEXT_LOADING = "加载中…";

    private OnDropDownListener onDropDownListener;
    private TextView headerView;
    private boolean dropDownStyle;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
        this.onDropDownListener = onDropDownListener;
    }

    /**
     * Shows (true) or removes (false) the header; only with it shown does a pull load.
     */
    public void setDropDownStyle(boolean dropDownStyle) {
        // Skips repeat calls, so the header is never added twice.
        if (this.dropDownStyle == dropDownStyle) {
            return;
        }
        this.dropDownStyle = dropDownStyle;
        if (dropDownStyle) {
            if (headerView == null) {
                headerView = new TextView(getContext());
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                headerView.setPadding(pad, pad, pad, pad);
                headerView.setGravity(Gravity.CENTER);
                headerView.setTextColor(Color.GRAY);
            }
            // When the header is added again after a removal, it shows the loading text if a load
            // is still running.
            headerView.setText(loading ? TEXT_LOADING : TEXT_PULL);
            // The header is added as not selectable, so a tap on it is not an item click.
            addHeaderView(headerView, null, false);
        } else if (headerView != null) {
            removeHeaderView(headerView);
        }
    }

    public void onDropDownComplete() {
        loading = false;
        if (headerView != null) {
            headerView.setText(TEXT_PULL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Needs more downward travel from the press point than the system touch slop.
                // Every later move past that point calls dropDown again, and the loading flag
                // turns those calls into no-ops.
                if (ev.getY() - downY > touchSlop && isAtTop()) {
                    dropDown();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // The list is at the top when the first item is shown and its top is not above the list
        // padding; an empty list counts as at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void dropDown() {
        if (!dropDownStyle || loading || onDropDownListener == null) {
            return;
        }
        loading = true;
        // headerView is not null here, because dropDownStyle being true means setDropDownStyle
        // created it.
        headerView.setText(TEXT_LOADING);
        onDropDownListener.onDropDown();
    }

    public interface OnDropDownListener {
        void onDropDown();
    }
}
