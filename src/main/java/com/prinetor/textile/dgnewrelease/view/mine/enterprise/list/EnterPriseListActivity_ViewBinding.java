/*
 * Connects EnterPriseListActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the back, add and invitation views to its onClick through debouncing listeners.
 * The required-view lookups throw if an id is absent from the layout. unbind reverses every
 * assignment and listener, and can run only once.
 */
package com.prinetor.textile.dgnewrelease.view.mine.enterprise.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class EnterPriseListActivity_ViewBinding implements Unbinder {
  private EnterPriseListActivity target;

  private View view2131755239;

  private View view2131755715;

  private View view2131755747;

  @UiThread
  public EnterPriseListActivity_ViewBinding(EnterPriseListActivity target) {
    // Uses the window's decor view as the root, so all ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPriseListActivity_ViewBinding(final EnterPriseListActivity target, View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.rvContentMine = Utils.findRequiredViewAsType(source, R.id.rv_content_mine, "field 'rvContentMine'", LRecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    target.fl_add_view = Utils.findRequiredViewAsType(source, R.id.fl_add_view, "field 'fl_add_view'", FrameLayout.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
    // The view2131755239 field keeps this view so unbind can detach its listener later; the other
    // two view fields do the same for their buttons.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before handing the view to onClick,
    // which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    view2131755715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_invitation, "method 'onClick'");
    view2131755747 = view;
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
    EnterPriseListActivity target = this.target;
    // Clearing target before the rest makes a second unbind throw instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.topLayoutRoot = null;
    target.rvContentMine = null;
    target.rvContent = null;
    target.fl_add_view = null;
    target.tv_join = null;

    // Removing the listeners drops their references to the activity held by the views.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755715.setOnClickListener(null);
    view2131755715 = null;
    view2131755747.setOnClickListener(null);
    view2131755747 = null;
  }
}
