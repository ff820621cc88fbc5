/*
 * Connects `MyMallActivity`'s annotated view fields and its `onClick` handler to views found under
 * a root view, and undoes that in `unbind`. The constructor looks up each required id, casts it to
 * the field's type, and attaches debouncing listeners to `rl_add` and `fl_back` that forward to
 * `target.onClick`. It keeps those two views so `unbind` can clear their listeners. `unbind` then
 * nulls every bound field.
 */
package com.prinetor.textile.dgnewrelease.view.my_mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.widget.NoScrollViewPager;

public class MyMallActivity_ViewBinding implements Unbinder {
  private MyMallActivity target;

  private View rlAddView;
  private View flBackView;

  @UiThread
  public MyMallActivity_ViewBinding(MyMallActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMallActivity_ViewBinding(final MyMallActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the requested type.
    // The quoted text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_business, "field 'tabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    target.topLayoutRoot = Utils.findRequiredViewAsType(source, R.id.top_root, "field 'topLayoutRoot'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    rlAddView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so rapid taps do not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // `fl_back` is bound only for its click and has no field on the activity.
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
    MyMallActivity target = this.target;
    // `target` is cleared first, so a second call finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpContent = null;
    target.topLayoutRoot = null;
    target.rlAdd = null;
    target.ivAdd = null;

    rlAddView.setOnClickListener(null);
    rlAddView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
