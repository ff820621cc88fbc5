/*
 * Binds the fragment's tv_describe_detail TextView to its tvDescribeDetail field under the given
 * root, failing at bind time if that id is missing or not a TextView; unbind nulls the field and
 * may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class DetailDescribeFragment_ViewBinding implements Unbinder {
  private DetailDescribeFragment target;

  @UiThread
  public DetailDescribeFragment_ViewBinding(DetailDescribeFragment target, View source) {
    this.target = target;

    target.tvDescribeDetail = Utils.findRequiredViewAsType(source, R.id.tv_describe_detail, "field 'tvDescribeDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDescribeFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribeDetail = null;
  }
}
