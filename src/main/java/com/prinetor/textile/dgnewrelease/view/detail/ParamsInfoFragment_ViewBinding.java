/*
 * Binds rv_content under the fragment's inflated view to ParamsInfoFragment.rvContent as an
 * LuRecyclerView, throwing at bind time if the id is missing or of another type; unbind nulls the
 * field and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LuRecyclerView;
import com.prinetor.textile.R;

public class ParamsInfoFragment_ViewBinding implements Unbinder {
  private ParamsInfoFragment target;

  @UiThread
  public ParamsInfoFragment_ViewBinding(ParamsInfoFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParamsInfoFragment target = this.target;
    // target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
