/*
 * Builder gathers the container, a screen point, the TipItems and a listener. create builds the
 * TipView, gives it the listener and adds it to the container at full size. The constructor lays
 * the items out in one horizontal row placed near the point. The full-size layer takes the touches
 * that miss the row. dismiss clears the listener before removing the view, so each click path
 * copies the listener first.
 */
package com.prinetor.textile.dgnewrelease.utils.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small menu of words laid over a container at a point of the screen (the chat's long-press
 * menu). It covers the container while shown: a tap on an item reports the item and closes the
 * menu, a tap elsewhere only closes it.
 */
public class TipView extends FrameLayout {

    private final ViewGroup container;
    private final LinearLayout menu;
    private OnItemClickListener listener;

    private TipView(Context context, ViewGroup container, final List<TipItem> items, int x, int y) {
        super(context);
        this.container = container;
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E6333333"));
        bg.setCornerRadius(dp(4));
        menu.setBackground(bg);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i).getTitle());
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(14), dp(8), dp(14), dp(8));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copied before dismiss, which nulls the field, so the callback still reaches
                    // it.
                    OnItemClickListener l = listener;
                    dismiss();
                    if (l != null) {
                        // Reports the item's title and its index in the order the items were
                        // added.
                        l.onItemClick(items.get(position).getTitle(), position);
                    }
                }
            });
            menu.addView(item);
        }
        // x and y are screen coordinates; the menu is centred on x, with its top at y.
        int[] origin = new int[2];
        // The container's screen position turns the screen point into margins inside the
        // container.
        container.getLocationOnScreen(origin);
        // Measured without limits, so the row's natural width is known before any layout pass.
        menu.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int left = x - origin[0] - menu.getMeasuredWidth() / 2;
        // Clamped into the container. Example: container at screen x 0 and 1080 wide, row 300
        // wide, x 1000. left is 850, which becomes 780 so the row ends at the right edge. A row
        // wider than the container starts at 0.
        left = Math.max(0, Math.min(left, container.getWidth() - menu.getMeasuredWidth()));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        // Only the top is clamped; a point near the bottom can push the row past the container.
        params.topMargin = Math.max(0, y - origin[1]);
        addView(menu, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this layer missed the menu's items.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The listener is copied as in the item click, then told the menu closed without a
            // choice.
            OnItemClickListener l = listener;
            dismiss();
            if (l != null) {
                l.dismiss();
            }
        }
        // Returning true for every event keeps touches from reaching the views under the menu
        // while it shows.
        return true;
    }

    public void dismiss() {
        listener = null;
        container.removeView(this);
    }

    private int dp(int value) {
        // Truncates: 4dp at density 2.625 gives 10px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(String item, int position);

        void dismiss();
    }

    public static class Builder {
        private final Context context;
        private final ViewGroup container;
        private final int x;
        private final int y;
        private final List<TipItem> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context, ViewGroup container, int x, int y) {
            this.context = context;
            this.container = container;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(TipItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TipView create() {
            TipView view = new TipView(context, container, items, x, y);
            // Set after construction; item clicks read the field when they happen, so it is in
            // place before any click.
            view.listener = listener;
            // MATCH_PARENT lets the layer cover the container and catch the outside taps.
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
