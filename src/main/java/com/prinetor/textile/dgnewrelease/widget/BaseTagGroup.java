/*
 * Lays tag views out in rows that wrap at the right padding edge, and keeps each tag's look in
 * step with a checked flag held on its item. setItems rebuilds the children from a list through
 * three abstract hooks that a subclass supplies: one for the name, one to read the checked state
 * and one to write it. clearChecked writes back through the same write hook. onMeasure and
 * onLayout run the same wrapping walk over the children, so the two must stay alike or the
 * measured height and the placed positions would disagree. The click listener is read at tap time,
 * so it may be set before or after the items.
 */
package com.prinetor.textile.dgnewrelease.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Cloud of checkable tags, laid out left to right in wrapping rows. Each TagView shows an item's
 * name, carries the item as its view tag and starts checked as the item is. A tap only reports
 * the tag to the listener; the listener decides the new checked state. TagGroup (matching tags)
 * and CategoryTagGroup (categories) are its two kinds.
 */
public abstract class BaseTagGroup<T> extends ViewGroup {

    /**
     * CHECKED_COLOR is the border and fill of a checked tag; NORMAL_COLOR is the border and text
     * colour of an unchecked one.
     */
    private static final int CHECKED_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int NORMAL_COLOR = Color.rgb(0x66, 0x66, 0x66);

    /**
     * These are the gaps between tags in a row and between rows, both 10dp, fixed at construction.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private OnTagClickListener onTagClickListener;

    public BaseTagGroup(Context context) {
        this(context, null);
    }

    public BaseTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
    }

    protected abstract String getName(T item);

    protected abstract boolean isChecked(T item);

    protected abstract void setChecked(T item, boolean checked);

    /**
     * Replaces the tags with one TagView per item.
     */
    protected void setItems(List<T> items) {
        // Old tags are dropped first, so a null list leaves the group empty rather than keeping
        // stale tags.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (T item : items) {
            final TagView tagView = new TagView(getContext());
            tagView.setText(getName(item));
            // The item rides on the view's tag so clearChecked can cast it back and update it;
            // that unchecked cast holds while every child comes from this method.
            tagView.setTag(item);
            tagView.setChecked(isChecked(item));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // Passes the shown text and the view; the item is reachable through
                        // tagView.getTag(). Nothing here flips the checked state.
                        onTagClickListener.onTagClick(tagView.getText().toString(), tagView);
                    }
                }
            });
            addView(tagView);
        }
    }

    /**
     * Unchecks every tag and its item.
     */
    @SuppressWarnings("unchecked")
    public void clearChecked() {
        // Every child is cast to TagView, so a child added by other means would throw
        // ClassCastException here.
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            tagView.setChecked(false);
            setChecked((T) tagView.getTag(), false);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit there is no wrap point, so all tags go in one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag wraps only when it is not the first in its row, so a tag wider than the row
            // sits alone on its row. Example: with no padding, a 300px row and 120px tags with
            // 10px spacing, the tags start at x 0 and 130; the next would start at 260 and end at
            // 380, past 300, so it moves to x 0 on a new row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            // usedWidth is the right edge of the widest row, without the trailing spacing.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // EXACTLY keeps the given width; otherwise the content width is capped by any AT_MOST
        // limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec);
        // y is the top of the last row, so adding its rowHeight gives the content bottom; with no
        // visible children the height is just the padding.
        int height = resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap rule as onMeasure, measured against the width actually laid out.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnTagClickListener {
        void onTagClick(String tag, TagView tagView);
    }

    /**
     * A tag: outlined grey when unchecked, filled blue with white text when checked.
     */
    public static class TagView extends TextView {

        private boolean checked;

        public TagView(Context context) {
            super(context);
            // Sets 12dp of padding at the sides and 5dp at top and bottom, around 13sp single-line
            // text.
            int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            setPadding(padH, padV, padH, padV);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setSingleLine(true);
            // Builds the unchecked background, so a new tag never shows without one.
            setChecked(false);
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            // Makes a fresh drawable on each call, with a stroke of at least 1px (about 1dp) and
            // corners of about 4dp.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(getResources().getDisplayMetrics().density * 4);
            background.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density),
                    checked ? CHECKED_COLOR : NORMAL_COLOR);
            background.setColor(checked ? CHECKED_COLOR : Color.WHITE);
            setBackground(background);
            setTextColor(checked ? Color.WHITE : NORMAL_COLOR);
        }

        public boolean getChecked() {
            return checked;
        }
    }
}
