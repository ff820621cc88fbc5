/*
 * ButterKnife binding for MyContactActivity. It finds the four contact rows in the supplied view
 * tree, by default the window's decor view, and stores them in the activity's annotated fields.
 * unbind nulls those fields and drops the activity reference, so calling it a second time throws.
 */
package com.prinetor.textile.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class MyContactActivity_ViewBinding implements Unbinder {
    private MyContactActivity target;

    @UiThread
    public MyContactActivity_ViewBinding(MyContactActivity target) {
        // Using the decor view makes the whole window the lookup root, so the content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyContactActivity_ViewBinding(MyContactActivity target, View source) {
        this.target = target;

        // Each lookup fails with the field name in its message if the id is absent or the view is
        // not a RelativeLayout.
        target.mRlMycontactPhone = Utils.findRequiredViewAsType(source, R.id.rl_mycontact_phone, "field 'mRlMycontactPhone'", RelativeLayout.class);
        target.mRlMymoreQq = Utils.findRequiredViewAsType(source, R.id.rl_mymore_qq, "field 'mRlMymoreQq'", RelativeLayout.class);
        target.mRlMycontactWx = Utils.findRequiredViewAsType(source, R.id.rl_mycontact_wx, "field 'mRlMycontactWx'", RelativeLayout.class);
        target.mRlMycontactMail = Utils.findRequiredViewAsType(source, R.id.rl_mycontact_mail, "field 'mRlMycontactMail'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyContactActivity target = this.target;
        // The reference is nulled on the first unbind, so this check rejects a repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlMycontactPhone = null;
        target.mRlMymoreQq = null;
        target.mRlMycontactWx = null;
        target.mRlMycontactMail = null;
    }
}
