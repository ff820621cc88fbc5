/*
 * Finds the activity's views by id, assigns them to its bound fields, and routes taps on the back
 * button and the next text to the activity's onClick. unbind reverses every assignment. It can run
 * only once, because a second call finds target already null and throws.
 */
package com.prinetor.textile.dgnewrelease.view.properties;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class PropertiesActivity_ViewBinding implements Unbinder {
  private PropertiesActivity target;

  private View flBackView;

  private View nextView;

  @UiThread
  public PropertiesActivity_ViewBinding(PropertiesActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertiesActivity_ViewBinding(final PropertiesActivity target, View source) {
    this.target = target;

    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    View view;
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = view;
    flBackView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'next' and method 'onClick'");
    // Checks that the view found for tv_next is a TextView before assigning it to next.
    target.next = Utils.castView(view, R.id.tv_next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertiesActivity target = this.target;
    // target being null means unbind already ran, so a second call fails loudly instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.flBack = null;
    target.llContainer = null;
    target.next = null;
    target.tvTitle = null;
    target.loadingView = null;

    // Removing the listeners drops their references to the activity held in target.
    flBackView.setOnClickListener(null);
    flBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
