/*
 * Shows a dialog with an editable field prefilled with the given text and passes the edited text
 * to a listener when the confirm view is tapped. onCreate inflates the layout and fills the field,
 * then wires the cancel and confirm views to onClick, and both of them dismiss the dialog. A
 * touch-down outside the window bounds, widened by the touch slop, hides the soft keyboard.
 * Detaching the dialog from its window also hides it.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params.select;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;

public class ParamsInputDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View contentView;
    private TextView tvCancel;
    private TextView tvEnsure;
    private EditText etValue;
    /**
     * Optional; when it is null, confirm only dismisses the dialog.
     */
    private OnEnsureItemClickListener onEnsureItemClickListener;
    /**
     * Initial text for the field, applied in initView.
     */
    private String value;

    public void setOnEnsureItemClickListener(OnEnsureItemClickListener onEnsureItemClickListener) {
        this.onEnsureItemClickListener = onEnsureItemClickListener;
    }

    public ParamsInputDialog(@NonNull Context context, String value) {
        super(context, R.style.Theme_AppCompat_Dialog);
        this.context = context;
        this.value = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because handleEvent uses the views that initView looks up.
        initView();
        handleEvent();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.params_input_layout, null);
        setContentView(contentView);
        etValue = (EditText) contentView.findViewById(R.id.et_value);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvEnsure = (TextView) contentView.findViewById(R.id.tv_ensure);
        etValue.setText(value);
    }

    private void handleEvent() {
        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                if (onEnsureItemClickListener != null) {
                    // Null text is passed as an empty string, and the listener runs before the
                    // dialog is dismissed.
                    onEnsureItemClickListener.ensureClick(etValue.getText() != null ? etValue.getText().toString() : "");
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etValue.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a touch-down outside the window hides the keyboard; the event still goes on to the
        // base handler.
        if (isShowing() && shouldCloseOnTouch(getContext(), event)) {
            hideKeyBoard();
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN
                && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }

    /**
     * Coordinates are relative to the window, so for example with a slop of 32 and a decor width
     * of 600, x = 620 counts as inside and x = 640 counts as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void onDetachedFromWindow() {
        // Hides the keyboard using etValue's window token before the base class finishes
        // detaching.
        hideKeyBoard();
        super.onDetachedFromWindow();
    }

    public interface OnEnsureItemClickListener {
        void ensureClick(String value);
    }
}
