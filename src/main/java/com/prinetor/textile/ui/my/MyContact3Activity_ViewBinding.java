/*
 * ButterKnife binding for MyContact3Activity: the constructor finds the next button in the given
 * view tree, by default the window's decor view, and stores it in the activity's field. unbind
 * clears that field and drops the activity reference.
 */
package com.prinetor.textile.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class MyContact3Activity_ViewBinding implements Unbinder {
    private MyContact3Activity target;

    @UiThread
    public MyContact3Activity_ViewBinding(MyContact3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyContact3Activity_ViewBinding(MyContact3Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in its message, if the id is missing or
        // the view is not a Button.
        target.mBtnSetmailNext = Utils.findRequiredViewAsType(source, R.id.btn_setmail_next, "field 'mBtnSetmailNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyContact3Activity target = this.target;
        // A second unbind call lands here because the reference was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnSetmailNext = null;
    }
}
