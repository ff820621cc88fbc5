/*
 * Connects the fragment's list and loading views by looking them up by id in the inflated layout,
 * and fails if either one is missing. unbind drops both references and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.mine.business.supplydemand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class MineSupplyDemandFragment_ViewBinding implements Unbinder {
  private MineSupplyDemandFragment target;

  @UiThread
  public MineSupplyDemandFragment_ViewBinding(MineSupplyDemandFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSupplyDemandFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.loadingView = null;
  }
}
