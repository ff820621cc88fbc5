/*
 * Builds a bottom action sheet entirely in code. Builder writes the items, per-index text colours,
 * divider colour, listener and dismiss flag straight into one fresh dialog's fields, then show()
 * attaches it to a FragmentManager. When the dialog is created, createContent turns that state
 * into 50dp rows with 1px lines between them, an 8dp grey gap and a cancel row. An item tap
 * reports the item text and its index to the listener. callBackDismiss decides whether an item tap
 * also closes the sheet, while the cancel row closes it every time.
 */
package com.prinetor.textile.dgnewrelease.view.detail.bottompopupdialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action sheet at the bottom of the screen: one row per item, lines between them and a cancel
 * row. A tap on an item calls the listener with the item and its index, then closes the sheet
 * when setCallBackDismiss(true). Built and shown with Builder.
 */
public class BottomPopUpDialog extends DialogFragment {

    private static final String CANCEL = "取消";

    /**
     * Starts empty rather than null, so the row loop runs zero times when no data is set;
     * setDialogData also maps null to an empty array.
     */
    private String[] items = new String[0];
    /**
     * Maps an index to a colour resource id. A missing index reads as 0, which row() treats as the
     * default dark grey.
     */
    private final SparseIntArray itemTextColors = new SparseIntArray();
    /**
     * Colour resource id for the divider lines; 0 means none was set, and line() then falls back
     * to light grey.
     */
    private int itemLineColor;
    private boolean callBackDismiss;
    private BottomPopDialogOnClickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title is removed and the content set before the window is styled. A transparent
        // background, bottom gravity and full width make the white content sit at the bottom edge,
        // edge to edge.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContent());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // getWindow() can return null, and styling is skipped in that case.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View createContent() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.length; i++) {
            // Copied into finals so each anonymous listener keeps its own index and text; for
            // example, the third row reports which = 2.
            final int which = i;
            final String item = items[i];
            // A line goes before every row except the first, so n items get n-1 one-pixel lines.
            if (i > 0) {
                root.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = row(item, itemTextColors.get(i, 0));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; with none set, a tap can still close the sheet.
                    if (listener != null) {
                        listener.onDialogClick(item, which);
                    }
                    if (callBackDismiss) {
                        // dismissAllowingStateLoss avoids the exception that dismiss() throws once
                        // the host's state has been saved.
                        dismissAllowingStateLoss();
                    }
                }
            });
            root.addView(row);
        }
        View gap = new View(getActivity());
        gap.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
        // Colour 0 selects the default text colour. The cancel row never calls the listener.
        TextView cancel = row(CANCEL, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        root.addView(cancel);
        return root;
    }

    private TextView row(String text, int colorRes) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // colorRes is a resource id resolved through ContextCompat; 0 is not a valid resource id,
        // so it marks "no colour set".
        row.setTextColor(colorRes != 0 ? ContextCompat.getColor(getActivity(), colorRes) : Color.rgb(0x33, 0x33, 0x33));
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return row;
    }

    private View line() {
        View line = new View(getActivity());
        line.setBackgroundColor(itemLineColor != 0 ? ContextCompat.getColor(getActivity(), itemLineColor) : Color.LTGRAY);
        return line;
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; at density 1.5,
     * dp(8) gives 12 px and dp(50) gives 75 px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface BottomPopDialogOnClickListener {
        void onDialogClick(String item, int which);
    }

    public static class Builder {

        /**
         * Each Builder wraps a single dialog instance, and the setters write its fields directly,
         * so they must run before show().
         */
        private final BottomPopUpDialog dialog = new BottomPopUpDialog();

        public Builder setDialogData(String[] items) {
            dialog.items = items == null ? new String[0] : items;
            return this;
        }

        /** Colour resource of the item at index; an index with no item is ignored. */
        public Builder setItemTextColor(int index, int colorRes) {
            dialog.itemTextColors.put(index, colorRes);
            return this;
        }

        public Builder setCallBackDismiss(boolean callBackDismiss) {
            dialog.callBackDismiss = callBackDismiss;
            return this;
        }

        public Builder setItemLineColor(int colorRes) {
            dialog.itemLineColor = colorRes;
            return this;
        }

        public Builder setItemOnListener(BottomPopDialogOnClickListener listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         * Returns the shown instance so the caller can dismiss it later.
         */
        public BottomPopUpDialog show(FragmentManager manager, String tag) {
            dialog.show(manager, tag);
            return dialog;
        }
    }
}
