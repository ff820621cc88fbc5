/*
 * Binds five view fields of EditGoodsActivity to the views with matching ids, and sets them back
 * to null on unbind.
 */
package com.prinetor.textile.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class EditGoodsActivity_ViewBinding implements Unbinder {
  private EditGoodsActivity target;

  @UiThread
  public EditGoodsActivity_ViewBinding(EditGoodsActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGoodsActivity_ViewBinding(EditGoodsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // field name appears in that error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.etStock = Utils.findRequiredViewAsType(source, R.id.et_stock, "field 'etStock'", EditText.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGoodsActivity target = this.target;
    // target is nulled before the fields are cleared, so calling unbind again fails fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views once binding ends.
    target.etTitle = null;
    target.etPrice = null;
    target.tvBook = null;
    target.etStock = null;
    target.tvValidity = null;
  }
}
