/*
 * Wires ParamsAreaActivity's view fields to views found by id under a root view, and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that root, so the
 * activity's content view must already be set. Each lookup fails with an error naming the field if
 * the id is absent. unbind works only once: a second call finds the target already null and
 * throws.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class ParamsAreaActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null marks the bindings as already released.
   */
  private ParamsAreaActivity target;

  @UiThread
  public ParamsAreaActivity_ViewBinding(ParamsAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParamsAreaActivity_ViewBinding(ParamsAreaActivity target, View source) {
    this.target = target;

    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEnsure = Utils.findRequiredViewAsType(source, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    target.etMultiText = Utils.findRequiredViewAsType(source, R.id.et_multi_text, "field 'etMultiText'", EditText.class);
    target.back = Utils.findRequiredView(source, R.id.fl_back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ParamsAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.tvTitle = null;
    target.tvEnsure = null;
    target.etMultiText = null;
    target.back = null;
  }
}
