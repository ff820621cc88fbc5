/*
 * Connects the picker activity's view fields to its layout and sends clicks on the back and locate
 * views to its onClick through debouncing listeners. unbind reverses this by clearing the fields
 * and detaching both listeners.
 */
package com.prinetor.textile.dgnewrelease.view.area;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinetor.textile.R;

public class AreaSelectedActivity_ViewBinding implements Unbinder {
  private AreaSelectedActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131755239;

  private View view2131755788;

  @UiThread
  public AreaSelectedActivity_ViewBinding(AreaSelectedActivity target) {
    // When no view is given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaSelectedActivity_ViewBinding(final AreaSelectedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when an id is missing, and the message names the field it was meant
    // for.
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rvProvice = Utils.findRequiredViewAsType(source, R.id.rv_provice, "field 'rvProvice'", RecyclerView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_local_current, "method 'onClick'");
    view2131755788 = view;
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
    AreaSelectedActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.tvTitle = null;
    target.tvLocation = null;
    target.rvProvice = null;
    target.rvCity = null;
    target.rvArea = null;

    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755788.setOnClickListener(null);
    view2131755788 = null;
  }
}
