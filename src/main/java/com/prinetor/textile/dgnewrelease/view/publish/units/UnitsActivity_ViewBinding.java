/*
 * Binds UnitsActivity's annotated view fields to the views in its layout and routes the back
 * button's clicks to onClick, then undoes both in unbind. The one-argument constructor binds
 * against the activity's decor view, so it must run after the content view is set. A view missing
 * from the layout makes the lookup throw, with the message naming the field or method that needed
 * it.
 */
package com.prinetor.textile.dgnewrelease.view.publish.units;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class UnitsActivity_ViewBinding implements Unbinder {
  private UnitsActivity target;

  private View flBackView;

  @UiThread
  public UnitsActivity_ViewBinding(UnitsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitsActivity_ViewBinding(final UnitsActivity target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitsActivity target = this.target;
    // A second unbind call fails fast instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.empty = null;
    target.topLayoutRoot = null;
    target.rvContent = null;
    target.tvTitle = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
