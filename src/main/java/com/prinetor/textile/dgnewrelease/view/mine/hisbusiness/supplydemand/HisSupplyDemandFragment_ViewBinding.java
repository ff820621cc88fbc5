/*
 * Finds rv_content under the given source view, stores it as rvContent, and clears it again in
 * unbind. The lookup throws if that id is missing or the view is not an LRecyclerView.
 */
package com.prinetor.textile.dgnewrelease.view.mine.hisbusiness.supplydemand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class HisSupplyDemandFragment_ViewBinding implements Unbinder {
  private HisSupplyDemandFragment target;

  @UiThread
  public HisSupplyDemandFragment_ViewBinding(HisSupplyDemandFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisSupplyDemandFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
