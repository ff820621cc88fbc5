/*
 * Binds the views and click handlers of SupplyDemandParamsActivity with ButterKnife. The
 * constructor looks up five required views into the activity's fields and routes clicks on the
 * next button and the back area to the activity's onClick. unbind clears all of these, and it may
 * run only once per binding.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class SupplyDemandParamsActivity_ViewBinding implements Unbinder {
  private SupplyDemandParamsActivity target;

  private View view2131755267;

  private View view2131755239;

  @UiThread
  public SupplyDemandParamsActivity_ViewBinding(SupplyDemandParamsActivity target) {
    // Binding an activity uses its window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyDemandParamsActivity_ViewBinding(final SupplyDemandParamsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // tv_next and fl_back both call the same target.onClick, which tells them apart by view id.
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    // Kept so that unbind can detach this listener later.
    view2131755267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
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
    SupplyDemandParamsActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loadingView = null;
    target.emptyView = null;
    target.topLayoutRoot = null;
    target.tvTitle = null;
    target.rvContent = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    view2131755267.setOnClickListener(null);
    view2131755267 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
  }
}
