/*
 * Binds the views of MallListFragment by id and routes clicks on four views to its onClick. The
 * constructor looks up each view and assigns the fragment's fields. It keeps the clickable views
 * in its own fields so unbind can remove their listeners. unbind then clears every field it set. A
 * second call to unbind throws IllegalStateException, because the first call nulls target.
 */
package com.prinetor.textile.dgnewrelease.view.mall;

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

public class MallListFragment_ViewBinding implements Unbinder {
  private MallListFragment target;

  private View flBackView;

  private View rlSearchView;

  private View rlSpinView;

  private View rlBusinessView;

  @UiThread
  public MallListFragment_ViewBinding(final MallListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field in that error.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.tvSpin = Utils.findRequiredViewAsType(source, R.id.tv_spin, "field 'tvSpin'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LRecyclerView.class);
    // fl_back is both a field and a click target, so it is looked up once, cast for the field, and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not open two popups or start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_spin, "method 'onClick'");
    rlSpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business, "method 'onClick'");
    rlBusinessView = view;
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
    MallListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, which makes any later unbind call fail fast.
    this.target = null;

    target.loadingView = null;
    target.topLayoutRoot = null;
    target.emptyView = null;
    target.tvSpin = null;
    target.tvBusiness = null;
    target.rvContent = null;
    target.flBack = null;

    // Removing each listener ends the views' references to this binding and, through it, to the
    // fragment.
    flBackView.setOnClickListener(null);
    flBackView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlSpinView.setOnClickListener(null);
    rlSpinView = null;
    rlBusinessView.setOnClickListener(null);
    rlBusinessView = null;
  }
}
