/*
 * Connects IdentitySelectActivity to its layout: it finds the loading overlay, header root and
 * list, assigns them to the activity's fields, and routes back-button clicks to the activity's
 * onClick. unbind reverses this and can run only once.
 */
package com.prinetor.textile.dgnewrelease.view.mine.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class IdentitySelectActivity_ViewBinding implements Unbinder {
  private IdentitySelectActivity target;

  private View flBackView;

  @UiThread
  public IdentitySelectActivity_ViewBinding(IdentitySelectActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentitySelectActivity_ViewBinding(final IdentitySelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent from the
    // layout.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // Kept so unbind can remove the listener later.
    flBackView = view;
    // The debouncing listener drops a second click arriving right after the first, so back cannot
    // be triggered twice in a burst.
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
    IdentitySelectActivity target = this.target;
    // A second unbind fails because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.topLayoutRoot = null;
    target.rvContent = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
