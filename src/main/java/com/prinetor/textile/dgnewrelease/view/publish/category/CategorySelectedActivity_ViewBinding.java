/*
 * Links CategorySelectedActivity's annotated fields to views in its layout and sends clicks on
 * fl_back to the activity's onClick. The constructor looks up every required view, failing if one
 * is missing, and stores the back view so unbind can detach its listener. unbind clears the
 * activity's fields and may run only once per binding.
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

public class CategorySelectedActivity_ViewBinding implements Unbinder {
  private CategorySelectedActivity target;

  private View view2131755239;

  @UiThread
  public CategorySelectedActivity_ViewBinding(CategorySelectedActivity target) {
    // Uses the window's decor view as the root, so all ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategorySelectedActivity_ViewBinding(final CategorySelectedActivity target, View source) {
    this.target = target;

    View view;
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    // The debouncing listener swallows a rapid second tap, so onClick runs once per burst of taps.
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
    CategorySelectedActivity target = this.target;
    // A second unbind call throws instead of failing on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.tvTitle = null;
    target.rvContent = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
  }
}
