/*
 * Shows the registration-finished screen. It reads a SysMes from the "bean1" extra and fetches
 * that message's detail by id. It then splits the reply's mateType into categories, shows them in
 * a grid, and adds a note with the match total. Tapping a category opens UserListActivity with
 * that category string. The info and auth links open personal or company screens, chosen by the
 * stored login type. initData uses the grid that initView binds, so initView must run first.
 */
package com.prinetor.textile.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the activity. Null after unbind, which marks the binding as
     * already cleared.
     */
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The decor view is the root of the whole window, so it covers the views added by
        // setContentView. Binding before the content is set leaves the ids unfound.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of another class makes ButterKnife
        // throw, and the quoted field name appears in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvSelectSf = Utils.findRequiredViewAsType(source, R.id.tv_select_sf, "field 'tvSelectSf'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        target.etTjr = Utils.findRequiredViewAsType(source, R.id.et_tjr, "field 'etTjr'", EditText.class);
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.btnSetPsw = Utils.findRequiredViewAsType(source, R.id.btn_set_psw, "field 'btnSetPsw'", Button.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
        target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call fails at the check above.
        this.target = null;

        // Nulling every field lets the views be collected even while the activity object is still
        // referenced.
        target.tvTitle = null;
        target.tvRight = null;
        target.tvSelectSf = null;
        target.etAccount = null;
        target.llAccount = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etTjr = null;
        target.cbAgreement = null;
        target.tvAgreement = null;
        target.btnSetPsw = null;
        target.tvName = null;
        target.etName = null;
        target.etPsw = null;
        target.ivEye = null;
    }
}
