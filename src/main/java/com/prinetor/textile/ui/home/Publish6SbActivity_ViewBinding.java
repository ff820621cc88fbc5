/*
 * Binds the annotated view fields of Publish6SbActivity to views under a given root, and unbind
 * sets them back to null.
 */
package com.prinetor.textile.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class Publish6SbActivity_ViewBinding implements Unbinder {
  private Publish6SbActivity target;

  /**
   * Uses the window's decor view as root, so the content view must already be set when this runs.
   */
  @UiThread
  public Publish6SbActivity_ViewBinding(Publish6SbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Publish6SbActivity_ViewBinding(Publish6SbActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. A missing view makes
    // ButterKnife throw with the quoted field name in the message.
    target.et_spxh = Utils.findRequiredViewAsType(source, R.id.et_spxh, "field 'et_spxh'", EditText.class);
    target.et_spfk = Utils.findRequiredViewAsType(source, R.id.et_spfk, "field 'et_spfk'", EditText.class);
    target.et_sbzj = Utils.findRequiredViewAsType(source, R.id.et_sbzj, "field 'et_sbzj'", EditText.class);
    target.et_sbbh = Utils.findRequiredViewAsType(source, R.id.et_sbbh, "field 'et_sbbh'", EditText.class);
    target.et_sbnf = Utils.findRequiredViewAsType(source, R.id.et_sbnf, "field 'et_sbnf'", TextView.class);
    target.et_czxh = Utils.findRequiredViewAsType(source, R.id.et_czxh, "field 'et_czxh'", EditText.class);
    target.et_sl = Utils.findRequiredViewAsType(source, R.id.et_sl, "field 'et_sl'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  /**
   * Works only once: the first call drops the target and nulls every bound field, and a second
   * call throws IllegalStateException. Any override must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    Publish6SbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_spxh = null;
    target.et_spfk = null;
    target.et_sbzj = null;
    target.et_sbbh = null;
    target.et_sbnf = null;
    target.et_czxh = null;
    target.et_sl = null;
    target.btnNext = null;
  }
}
