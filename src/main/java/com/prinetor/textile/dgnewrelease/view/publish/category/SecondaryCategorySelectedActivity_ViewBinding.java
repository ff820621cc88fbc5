/*
 * Connects SecondaryCategorySelectedActivity to its layout: the constructor looks up three
 * required views under the given root, which defaults to the window's decor view, and sends
 * fl_back clicks to onClick through a debouncing listener. unbind nulls those fields, detaches the
 * click listener, and throws if called a second time.
 */
package com.prinetor.textile.dgnewrelease.view.publish.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class SecondaryCategorySelectedActivity_ViewBinding implements Unbinder {
  private SecondaryCategorySelectedActivity target;

  private View flBackView;

  @UiThread
  public SecondaryCategorySelectedActivity_ViewBinding(
      SecondaryCategorySelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondaryCategorySelectedActivity_ViewBinding(
      final SecondaryCategorySelectedActivity target, View source) {
    this.target = target;

    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
    View view;
    // The back view is kept in flBackView only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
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
    SecondaryCategorySelectedActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.rvContent = null;
    target.tvPath = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
