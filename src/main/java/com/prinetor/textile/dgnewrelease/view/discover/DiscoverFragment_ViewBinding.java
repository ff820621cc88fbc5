/*
 * Assigns DiscoverFragment's bound fields from views found under the given root. Taps on the
 * matching button are routed to the fragment's onClick through a debouncing listener. unbind may
 * run only once: it nulls the bound fields and detaches the click listener, and a second call
 * throws IllegalStateException.
 */
package com.prinetor.textile.dgnewrelease.view.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View tvMatchingView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing from the
    // layout.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_matching, "field 'tvMatching' and method 'onClick'");
    target.tvMatching = Utils.castView(view, R.id.tv_matching, "field 'tvMatching'", TextView.class);
    tvMatchingView = view;
    // The debouncing listener drops a repeated tap delivered before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'mListContent'", LRecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind hits the check above
    // and throws.
    this.target = null;

    target.topLayoutRoot = null;
    target.mTopLayout = null;
    target.tvTitle = null;
    target.tvMatching = null;
    target.mListContent = null;
    target.loadingView = null;

    tvMatchingView.setOnClickListener(null);
    tvMatchingView = null;
  }
}
