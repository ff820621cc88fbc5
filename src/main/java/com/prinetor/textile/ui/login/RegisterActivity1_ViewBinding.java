/*
 * Binds RegisterActivity1's view fields with ButterKnife: the constructor looks up each id under a
 * root view, casts the view to the field's type and assigns it, and unbind() clears the same
 * twelve fields. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.prinetor.textile.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class RegisterActivity1_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null and uses that to detect a second call.
   */
  private RegisterActivity1 target;

  @UiThread
  public RegisterActivity1_ViewBinding(RegisterActivity1 target) {
    // The decor view is the window's top view, so ids anywhere in the activity's content resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity1_ViewBinding(RegisterActivity1 target, View source) {
    this.target = target;

    // Each lookup requires the view; the quoted description names the field in the error
    // ButterKnife raises if the view is missing or of another type.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity1 target = this.target;
    // A second unbind() throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to these views.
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
  }
}
