/*
 * Binds MineCollectActivity's annotated views and its back-button click for Butter Knife. The
 * constructor looks up each view by id in the source view, failing if one is missing or of the
 * wrong type, and routes clicks on fl_back to target.onClick through a debouncing listener. unbind
 * reverses this: it nulls the target's view fields and detaches the click listener.
 */
package com.prinetor.textile.dgnewrelease.view.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.widget.NoScrollViewPager;

public class MineCollectActivity_ViewBinding implements Unbinder {
  private MineCollectActivity target;

  private View flBackView;

  @UiThread
  public MineCollectActivity_ViewBinding(MineCollectActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectActivity_ViewBinding(final MineCollectActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    flBackView = view;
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
    MineCollectActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpContent = null;
    target.topLayoutRoot = null;

    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
