// Stand-in for the app's NiceDialog InputDialog (not served here): a NiceDialog over the given layout whose
// views the ViewConvertListener fills in; the soft keyboard opens with it for typing.
package com.shehuan.nicedialog;

import android.os.Bundle;
import android.view.WindowManager;

public class InputDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public static InputDialog init() {
        return new InputDialog();
    }

    public InputDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public InputDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return convertListener == null ? 0 : layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        convertListener.convertView(holder, dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
