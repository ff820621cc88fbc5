/*
 * Connects MatchingActivity's annotated fields and onClick method to views in its layout. The
 * constructor looks up each required view under the given root, stores it in the activity field,
 * and gives the three clickable views a debouncing listener that forwards to target.onClick. The
 * clickable views are also kept here so unbind can remove their listeners and clear every field.
 * unbind may run only once.
 */
package com.prinetor.textile.dgnewrelease.view.matching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class MatchingActivity_ViewBinding implements Unbinder {
  private MatchingActivity target;

  /**
   * Holds each clickable view so unbind can detach its listener; fl_back has no field in the
   * activity, so this is its only reference.
   */
  private View view2131755239;

  private View view2131755903;

  private View view2131755904;

  @UiThread
  public MatchingActivity_ViewBinding(MatchingActivity target) {
    // Uses the window's decor view as the root in which all ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingActivity_ViewBinding(final MatchingActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws at once, and the quoted text names the field or method in the error
    // message.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    view = Utils.findRequiredView(source, R.id.tv_matching_user, "field 'tvMatchingUser' and method 'onClick'");
    target.tvMatchingUser = view;
    view2131755903 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_matching_enterprise, "field 'tvMatchingEnterprise' and method 'onClick'");
    target.tvMatchingEnterprise = view;
    view2131755904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Besides being found, this view is cast to RecyclerView and fails if it has another type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of dereferencing nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.tvMatchingUser = null;
    target.tvMatchingEnterprise = null;
    target.rvContent = null;

    view2131755903.setOnClickListener(null);
    view2131755903 = null;
    view2131755904.setOnClickListener(null);
    view2131755904 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
  }
}
