/*
 * Binds MyOrderActivity's views from a root view into its fields and wires a debounced click on
 * the add-order text to target.onViewClicked(). unbind() reverses this. The one-argument
 * constructor uses the window's decor view as root, so the activity's layout must already be set
 * when it runs. unbind() can run only once: the second call finds target null and throws
 * IllegalStateException.
 */
package com.prinetor.textile.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * Kept only so unbind() can detach the click listener, because the activity's own field for this
   * view is nulled separately.
   */
  private View tvMyAddorderView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.tv_my_addorder, "field 'mTvMyAddorder' and method 'onViewClicked'");
    target.mTvMyAddorder = Utils.castView(view, R.id.tv_my_addorder, "field 'mTvMyAddorder'", TextView.class);
    tvMyAddorderView = view;
    // The debouncing listener ignores rapid repeat clicks, so onViewClicked is not fired twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTabMyOrder = Utils.findRequiredViewAsType(source, R.id.tab_my_order, "field 'mTabMyOrder'", TabLayout.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_sale_money = Utils.findRequiredViewAsType(source, R.id.tv_sale_money, "field 'tv_sale_money'", TextView.class);
    target.tv_buy_money = Utils.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'tv_buy_money'", TextView.class);
    target.mTabMyorderViewpager = Utils.findRequiredViewAsType(source, R.id.tab_myorder_viewpager, "field 'mTabMyorderViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() call fail fast instead of nulling
    // fields again.
    this.target = null;

    target.mTvMyAddorder = null;
    target.mTabMyOrder = null;
    target.tv_total_money = null;
    target.tv_sale_money = null;
    target.tv_buy_money = null;
    target.mTabMyorderViewpager = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    tvMyAddorderView.setOnClickListener(null);
    tvMyAddorderView = null;
  }
}
