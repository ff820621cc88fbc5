/*
 * Generated binding that sets the fragment's rvContent list from the inflated view and clears it
 * again on unbind.
 */
package com.prinetor.textile.dgnewrelease.view.publish.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LuRecyclerView;
import com.prinetor.textile.R;

public class PreviewParamsInfoFragment_ViewBinding implements Unbinder {
  private PreviewParamsInfoFragment target;

  @UiThread
  public PreviewParamsInfoFragment_ViewBinding(PreviewParamsInfoFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id, so the layout must contain rv_content.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewParamsInfoFragment target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
