/*
 * Binds MineCollectListFragment's loading view, empty view and LRecyclerView by id from the given
 * root view, failing when an id is missing or rvContent has the wrong type. unbind clears those
 * three fields and may run once; a second call throws IllegalStateException because the target
 * reference is already null.
 */
package com.prinetor.textile.dgnewrelease.view.mine.collect.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class MineCollectListFragment_ViewBinding implements Unbinder {
  private MineCollectListFragment target;

  @UiThread
  public MineCollectListFragment_ViewBinding(MineCollectListFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCollectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.emptyView = null;
    target.rvContent = null;
  }
}
