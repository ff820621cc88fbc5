/*
 * Finds each required view in the activity's layout and assigns it to the matching activity field,
 * failing if a view is missing or has the wrong type. It also routes back button clicks to
 * target.onClick through a debouncing listener. unbind clears those fields and the listener, and a
 * second unbind throws.
 */
package com.prinetor.textile.dgnewrelease.view.mine.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class MyWorkshopH5Activity_ViewBinding implements Unbinder {
  private MyWorkshopH5Activity target;

  /**
   * Keeps the back view so that unbind can remove its click listener.
   */
  private View view2131755239;

  @UiThread
  public MyWorkshopH5Activity_ViewBinding(MyWorkshopH5Activity target) {
    // With no root given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkshopH5Activity_ViewBinding(final MyWorkshopH5Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'fl_back' and method 'onClick'");
    target.fl_back = Utils.castView(view, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    view2131755239 = view;
    // The debouncing listener filters repeated taps before the activity's onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkshopH5Activity target = this.target;
    // target is set to null on the first call, so a repeated unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_back = null;
    target.tvTitle = null;
    target.tvAdd = null;
    target.topLayoutRoot = null;
    target.wvContent = null;
    target.loadingView = null;

    view2131755239.setOnClickListener(null);
    view2131755239 = null;
  }
}
