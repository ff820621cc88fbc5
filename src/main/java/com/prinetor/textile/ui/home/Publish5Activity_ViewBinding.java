/*
 * Connects five input and display views from Publish5Activity's layout to its fields by resource
 * id, and releases them again on unbind.
 */
package com.prinetor.textile.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class Publish5Activity_ViewBinding implements Unbinder {
  private Publish5Activity target;

  @UiThread
  public Publish5Activity_ViewBinding(Publish5Activity target) {
    // With no explicit root, the views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Publish5Activity_ViewBinding(Publish5Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found or the view has
    // another type, and the quoted field name appears in that message.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.etStock = Utils.findRequiredViewAsType(source, R.id.et_stock, "field 'etStock'", EditText.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Publish5Activity target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to the views after unbind.
    target.etTitle = null;
    target.etPrice = null;
    target.tvBook = null;
    target.etStock = null;
    target.tvValidity = null;
  }
}
