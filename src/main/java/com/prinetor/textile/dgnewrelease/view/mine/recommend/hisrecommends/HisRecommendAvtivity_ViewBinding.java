/*
 * Connects HisRecommendAvtivity's annotated fields to views in its layout and sends clicks on
 * fl_back to target.onClick through a debouncing listener. unbind undoes this: it clears the
 * fields and the listener so the views no longer reach the activity.
 */
package com.prinetor.textile.dgnewrelease.view.mine.recommend.hisrecommends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.lrecyclerview.recyclerview.LRecyclerView;
import com.prinetor.textile.R;

public class HisRecommendAvtivity_ViewBinding implements Unbinder {
  private HisRecommendAvtivity target;

  private View view2131755239;

  @UiThread
  public HisRecommendAvtivity_ViewBinding(HisRecommendAvtivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisRecommendAvtivity_ViewBinding(final HisRecommendAvtivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if its id is missing from the layout, and the quoted text names
    // the field concerned.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'rvContent'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    // The view is kept so that unbind can remove its listener.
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
    HisRecommendAvtivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayoutRoot = null;
    target.loadingView = null;
    target.emptyView = null;
    target.rvContent = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
  }
}
