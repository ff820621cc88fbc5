/*
 * Binds DeviceEnterActivity's etTitle and tv_buy_time by view id when constructed, and fails if
 * either view is missing or of the wrong type; unbind clears both fields and can be called only
 * once.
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

public class DeviceEnterActivity_ViewBinding implements Unbinder {
  private DeviceEnterActivity target;

  @UiThread
  public DeviceEnterActivity_ViewBinding(DeviceEnterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceEnterActivity_ViewBinding(DeviceEnterActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tv_buy_time = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tv_buy_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceEnterActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tv_buy_time = null;
  }
}
