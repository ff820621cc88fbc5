/*
 * Connects the search screen's fields and click handler to its layout. The constructor looks up
 * five views into the activity's fields. It then wraps each of four clickable views in a listener
 * that forwards to the activity's onClick, and keeps each of those views. unbind must be called at
 * most once: it clears the fields and detaches every listener it attached.
 */
package com.prinetor.textile.dgnewrelease.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;
import com.prinetor.textile.common.widget.MyGridView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchActivity target;

  private View view2131755225;

  private View view2131755833;

  private View view2131755677;

  private View view2131756495;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw IllegalStateException if the id is missing or the view
    // has the wrong type, naming the field in the message.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_categroy, "field 'tvCategory'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mgvHot = Utils.findRequiredViewAsType(source, R.id.mgv_hot, "field 'mgvHot'", MyGridView.class);
    target.mgvHistory = Utils.findRequiredViewAsType(source, R.id.mgv_history, "field 'mgvHistory'", MyGridView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept so unbind can remove the listener again later.
    view2131755225 = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one is handled,
    // so rapid double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131755833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    view2131755677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'onClick'");
    view2131756495 = view;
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
    SearchActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategory = null;
    target.etSearch = null;
    target.mgvHot = null;
    target.mgvHistory = null;
    target.rvSearch = null;

    // Detaching the listeners releases their references to the activity, so the views no longer
    // keep it reachable.
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
    view2131755677.setOnClickListener(null);
    view2131755677 = null;
    view2131756495.setOnClickListener(null);
    view2131756495 = null;
  }
}
