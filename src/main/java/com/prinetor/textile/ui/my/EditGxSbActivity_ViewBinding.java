/*
 * Binds the activity's @BindView fields to views and clears them again. The one-argument
 * constructor uses the window's decor view as the root. The two-argument one looks up each id
 * under source and casts it to the field's type, failing if the id is absent or of another type.
 * unbind nulls only these eight fields and the stored target.
 */
package com.prinetor.textile.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class EditGxSbActivity_ViewBinding implements Unbinder {
  private EditGxSbActivity target;

  @UiThread
  public EditGxSbActivity_ViewBinding(EditGxSbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGxSbActivity_ViewBinding(EditGxSbActivity target, View source) {
    this.target = target;

    target.et_spxh = Utils.findRequiredViewAsType(source, R.id.et_spxh, "field 'et_spxh'", EditText.class);
    target.et_sbsl = Utils.findRequiredViewAsType(source, R.id.et_sbsl, "field 'et_sbsl'", EditText.class);
    target.et_ccp = Utils.findRequiredViewAsType(source, R.id.et_ccp, "field 'et_ccp'", EditText.class);
    target.et_jgl = Utils.findRequiredViewAsType(source, R.id.et_jgl, "field 'et_jgl'", EditText.class);
    target.tv_jhsj = Utils.findRequiredViewAsType(source, R.id.tv_jhsj, "field 'tv_jhsj'", TextView.class);
    target.et_jhdz = Utils.findRequiredViewAsType(source, R.id.et_jhdz, "field 'et_jhdz'", TextView.class);
    target.et_scdz = Utils.findRequiredViewAsType(source, R.id.et_scdz, "field 'et_scdz'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGxSbActivity target = this.target;
    // A null target marks an unbind that has already run, so a second call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_spxh = null;
    target.et_sbsl = null;
    target.et_ccp = null;
    target.et_jgl = null;
    target.tv_jhsj = null;
    target.et_jhdz = null;
    target.et_scdz = null;
    target.btnNext = null;
  }
}
