// Stand-in for NiceDialog's BaseNiceDialog (not served here): a DialogFragment over a layout id, with
// dim amount, gravity, side margin (dp) and cancel-on-outside-touch set before show().
package com.shehuan.nicedialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A title-less dialog fragment: the subclass gives a layout id and fills the inflated views, and
 * an id of 0 dismisses it. The setters store dim, gravity, side margin and outside-touch cancel,
 * which onStart applies; width is the screen minus twice the margin in dp (1080 px, 16 dp, density
 * 3: 984 px).
 */
public abstract class BaseNiceDialog extends DialogFragment {

    private int margin;
    private float dimAmount = 0.5f;
    private int gravity = Gravity.CENTER;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (intLayoutId() == 0) {
            // Recreated by the system without the settings it was shown with: nothing to show.
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        setCancelable(outCancel);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = gravity;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels - 2 * (int) (margin * dm.density);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public BaseNiceDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
