/*
 * Binds the annotated view fields of Publish6PjActivity to views under a given root, and unbind
 * sets them back to null.
 */
package com.prinetor.textile.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class Publish6PjActivity_ViewBinding implements Unbinder {
  private Publish6PjActivity target;

  /**
   * Uses the window's decor view as root, so setContentView must have happened before this
   * constructor runs.
   */
  @UiThread
  public Publish6PjActivity_ViewBinding(Publish6PjActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Publish6PjActivity_ViewBinding(Publish6PjActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. A missing view makes
    // ButterKnife throw with the quoted field name in the message.
    target.etSpdm = Utils.findRequiredViewAsType(source, R.id.et_spdm, "field 'etSpdm'", EditText.class);
    target.etSpmc = Utils.findRequiredViewAsType(source, R.id.et_spmc, "field 'etSpmc'", EditText.class);
    target.etGg = Utils.findRequiredViewAsType(source, R.id.et_gg, "field 'etGg'", EditText.class);
    target.etDw = Utils.findRequiredViewAsType(source, R.id.et_dw, "field 'etDw'", EditText.class);
    target.etQpl = Utils.findRequiredViewAsType(source, R.id.et_qpl, "field 'etQpl'", EditText.class);
    target.etZzs = Utils.findRequiredViewAsType(source, R.id.et_zzs, "field 'etZzs'", EditText.class);
    target.etSyjx = Utils.findRequiredViewAsType(source, R.id.et_syjx, "field 'etSyjx'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  /**
   * Works only once: the first call drops the target and nulls every bound field, and a later call
   * throws IllegalStateException. Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    Publish6PjActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSpdm = null;
    target.etSpmc = null;
    target.etGg = null;
    target.etDw = null;
    target.etQpl = null;
    target.etZzs = null;
    target.etSyjx = null;
    target.btnNext = null;
  }
}
