/*
 * Connects the activity's layout to its fields and routes clicks on five views to its single
 * onClick method, then undoes both in unbind. Each view is looked up by id under the source view.
 * findRequiredView throws if an id is missing, and the description string names the field or
 * method for that error. Clicks go through DebouncingOnClickListener, which drops rapid repeat
 * clicks, so double taps do not send two requests. Each clickable view is kept in its own field so
 * that unbind can remove its listener.
 */
package com.prinetor.textile.dgnewrelease.view.login.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class LoginWXBindActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws IllegalStateException.
     */
    private LoginWXBindActivity target;

    private View viewBtnTimer;
    private View viewBtnEnsure;
    private View viewLlProtocol;
    private View viewTvLoginPassword;
    private View viewTopLayoutRoot;

    @UiThread
    public LoginWXBindActivity_ViewBinding(LoginWXBindActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginWXBindActivity_ViewBinding(final LoginWXBindActivity target, View source) {
        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot' and method 'onClick'");
        target.topLayoutRoot = view;
        viewTopLayoutRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
        target.loadingView = view;

        view = Utils.findRequiredView(source, R.id.btn_timer, "field 'btnTime' and method 'onClick'");
        // castView fails with the given description if the view is not a Button.
        target.btnTime = Utils.castView(view, R.id.btn_timer, "field 'btnTime'", Button.class);
        viewBtnTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.logoView = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoView'", ImageView.class);

        // Views from here on get only a click listener and no field on the activity.
        view = Utils.findRequiredView(source, R.id.tv_login_password, "method 'onClick'");
        viewTvLoginPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'onClick'");
        viewBtnEnsure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onClick'");
        viewLlProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the field can be cleared first while the activity's fields are
        // still nulled through it.
        LoginWXBindActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topLayoutRoot = null;
        target.loadingView = null;
        target.btnTime = null;
        target.etPhone = null;
        target.etCaptcha = null;
        target.logoView = null;

        // Removing the listeners drops the anonymous listeners' references to the activity along
        // with the views.
        viewTopLayoutRoot.setOnClickListener(null);
        viewTopLayoutRoot = null;
        viewBtnTimer.setOnClickListener(null);
        viewBtnTimer = null;
        viewTvLoginPassword.setOnClickListener(null);
        viewTvLoginPassword = null;
        viewBtnEnsure.setOnClickListener(null);
        viewBtnEnsure = null;
        viewLlProtocol.setOnClickListener(null);
        viewLlProtocol = null;
    }
}
