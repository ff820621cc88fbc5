/*
 * Builds its whole content in code: a vertical, centred layout with a ProgressBar above a
 * TextView, padded by 24 dp, in a window without a title. setText changes the line under the
 * spinner at any time after construction.
 */
package com.prinetor.textile.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dialog with a spinner and a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        // Android needs window features requested before content is set, so this call must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Example: at density 2.0 the padding is 48 px; the int cast drops any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        setContentView(layout);
    }

    /**
     * The text view is created in the constructor, so this works before and while the dialog is
     * shown.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
