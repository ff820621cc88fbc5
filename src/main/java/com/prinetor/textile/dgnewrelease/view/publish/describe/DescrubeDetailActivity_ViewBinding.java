/*
 * Connects a DescrubeDetailActivity to its layout. The constructor first assigns four looked-up
 * views to the activity's fields. It then attaches click listeners to four more views, and all of
 * them forward to the activity's single onClick. Each clickable view is kept in its own field so
 * that unbind can detach those listeners and clear every reference it set.
 */
package com.prinetor.textile.dgnewrelease.view.publish.describe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class DescrubeDetailActivity_ViewBinding implements Unbinder {
  private DescrubeDetailActivity target;

  private View view2131755239;

  private View view2131755635;

  private View view2131755719;

  private View view2131755796;

  @UiThread
  public DescrubeDetailActivity_ViewBinding(DescrubeDetailActivity target) {
    // Uses the window's decor view as the root to search, so every id must lie somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescrubeDetailActivity_ViewBinding(final DescrubeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the quoted text names the
    // field or method in that error. A missing view therefore fails here at binding rather than
    // later.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etMultiText = Utils.findRequiredViewAsType(source, R.id.et_multi_text, "field 'etMultiText'", EditText.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    // The debouncing listener drops taps that repeat before it re-enables itself, so a double tap
    // on back, publish, save or preview reaches target.onClick once. onClick has to tell these
    // buttons apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    view2131755635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view2131755719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onClick'");
    view2131755796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DescrubeDetailActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.tvTitle = null;
    target.etMultiText = null;
    target.loadingView = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755635.setOnClickListener(null);
    view2131755635 = null;
    view2131755719.setOnClickListener(null);
    view2131755719 = null;
    view2131755796.setOnClickListener(null);
    view2131755796 = null;
  }
}
