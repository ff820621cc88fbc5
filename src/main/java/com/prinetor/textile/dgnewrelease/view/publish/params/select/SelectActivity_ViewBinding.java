/*
 * Looks up SelectActivity's bound views from the decor view, stores them in its fields, and sends
 * clicks on the complete and back views to target.onClick. unbind clears those fields and
 * listeners and may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  private View viewTvComplete;

  private View viewFlBack;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if an id is missing, and the message names the field
    // or method.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    viewTvComplete = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    // A debouncing listener ignores a second click that arrives while the first is still being
    // handled.
    viewTvComplete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewFlBack = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    viewFlBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.tvTitle = null;
    target.rvContent = null;

    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
