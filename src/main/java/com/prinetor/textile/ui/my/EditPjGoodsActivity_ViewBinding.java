/*
 * Binds the activity's @BindView fields to views and clears them again. The one-argument
 * constructor uses the window's decor view as the root. The two-argument one looks up each id
 * under source and casts it to EditText or Button, failing if the id is absent or of another type.
 * unbind nulls only these eight fields and the stored target.
 */
package com.prinetor.textile.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class EditPjGoodsActivity_ViewBinding implements Unbinder {
  private EditPjGoodsActivity target;

  @UiThread
  public EditPjGoodsActivity_ViewBinding(EditPjGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPjGoodsActivity_ViewBinding(EditPjGoodsActivity target, View source) {
    this.target = target;

    target.etSpdm = Utils.findRequiredViewAsType(source, R.id.et_spdm, "field 'etSpdm'", EditText.class);
    target.etSpmc = Utils.findRequiredViewAsType(source, R.id.et_spmc, "field 'etSpmc'", EditText.class);
    target.etGg = Utils.findRequiredViewAsType(source, R.id.et_gg, "field 'etGg'", EditText.class);
    target.etDw = Utils.findRequiredViewAsType(source, R.id.et_dw, "field 'etDw'", EditText.class);
    target.etQpl = Utils.findRequiredViewAsType(source, R.id.et_qpl, "field 'etQpl'", EditText.class);
    target.etZzs = Utils.findRequiredViewAsType(source, R.id.et_zzs, "field 'etZzs'", EditText.class);
    target.etSyjx = Utils.findRequiredViewAsType(source, R.id.et_syjx, "field 'etSyjx'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPjGoodsActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws rather than silently
    // doing nothing.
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
