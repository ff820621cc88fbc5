/*
 * Wires LoginActivity to its layout. The constructor looks up each required view, stores fields on
 * the activity and attaches one shared click listener to the five clickable views; unbind reverses
 * all of this and may run only once. The one-argument constructor binds against the window's decor
 * view, so the content view must already be set. The view fields kept here exist so unbind can
 * detach their listeners.
 */
package com.prinetor.textile.dgnewrelease.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

/**
 * Binds views and click listeners for LoginActivity. Every click goes to its onClick, which
 * switches on the view id.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks the binding as spent.
     */
    private LoginActivity target;

    private View viewTopLayoutRoot;
    private View viewBtnTimer;
    private View viewBtnEnsure;
    private View viewIvWxLogin;
    private View viewTvRegister;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // One listener for every clickable view. The debouncing ignores further clicks, on any of
        // them, until the current click has been handled on the main thread.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // findRequiredView throws IllegalStateException naming the field when the id is missing
        // from the layout.
        target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        view = Utils.findRequiredView(source, R.id.btn_timer, "field 'btnTime' and method 'onClick'");
        // btn_timer is both a field and a click target, so it is found once, cast to Button and
        // kept for unbind.
        target.btnTime = Utils.castView(view, R.id.btn_timer, "field 'btnTime'", Button.class);
        viewBtnTimer = view;
        view.setOnClickListener(listener);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        viewTopLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "method 'onClick'");
        viewTopLayoutRoot.setOnClickListener(listener);
        viewBtnEnsure = Utils.findRequiredView(source, R.id.btn_ensure, "method 'onClick'");
        viewBtnEnsure.setOnClickListener(listener);
        viewIvWxLogin = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'onClick'");
        viewIvWxLogin.setOnClickListener(listener);
        viewTvRegister = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        viewTvRegister.setOnClickListener(listener);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled so the activity no longer holds the views.
        target.loadingView = null;
        target.btnTime = null;
        target.etPhone = null;
        target.etCaptcha = null;

        // Listeners are removed so the views no longer reference the activity through them.
        viewTopLayoutRoot.setOnClickListener(null);
        viewTopLayoutRoot = null;
        viewBtnTimer.setOnClickListener(null);
        viewBtnTimer = null;
        viewBtnEnsure.setOnClickListener(null);
        viewBtnEnsure = null;
        viewIvWxLogin.setOnClickListener(null);
        viewIvWxLogin = null;
        viewTvRegister.setOnClickListener(null);
        viewTvRegister = null;
    }
}
