/*
 * Generated binding that sets the fragment's description TextView from the inflated view and
 * clears it again on unbind.
 */
package com.prinetor.textile.dgnewrelease.view.publish.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class PreviewDescribeFragment_ViewBinding implements Unbinder {
  private PreviewDescribeFragment target;

  @UiThread
  public PreviewDescribeFragment_ViewBinding(PreviewDescribeFragment target, View source) {
    this.target = target;

    // Fails with an exception if source has no view with this id.
    target.tvDescribeDetail = Utils.findRequiredViewAsType(source, R.id.tv_describe_detail, "field 'tvDescribeDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewDescribeFragment target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribeDetail = null;
  }
}
