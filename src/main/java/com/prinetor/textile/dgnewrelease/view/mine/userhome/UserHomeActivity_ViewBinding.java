/*
 * Connects UserHomeActivity's annotated fields to views looked up by id under a root view. The
 * three clickable views are routed to the activity's onClick through DebouncingOnClickListener,
 * which drops rapid repeat taps. References to those three views are kept so that unbind can
 * detach their listeners and null every bound field. Utils.findRequiredView fails immediately if
 * an id is missing from the layout, so the layout must contain every id listed here.
 */
package com.prinetor.textile.dgnewrelease.view.mine.userhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.banner.Banner;
import com.prinetor.textile.R;
import com.prinetor.textile.widget.BottomScrollView;

public class UserHomeActivity_ViewBinding implements Unbinder {
  private UserHomeActivity target;

  private View view2131755239;

  private View view2131755315;

  private View view2131755813;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bsvContent = Utils.findRequiredViewAsType(source, R.id.bsv_content, "field 'bsvContent'", BottomScrollView.class);
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCerticication = Utils.findRequiredViewAsType(source, R.id.tv_certification_status, "field 'tvCerticication'", TextView.class);
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.tvDetial = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetial'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Each clickable view is kept in its own field and gets a listener that passes the clicked
    // view, whose id onClick switches on.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onClick'");
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tel, "method 'onClick'");
    view2131755813 = view;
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
    UserHomeActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.bsvContent = null;
    target.topLayoutRoot = null;
    target.topLayout = null;
    target.banner = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvCerticication = null;
    target.tvBusiness = null;
    target.tvDetial = null;
    target.tvAddress = null;
    target.tvPhone = null;

    // Detaching the listeners drops their hold on the activity.
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755813.setOnClickListener(null);
    view2131755813 = null;
  }
}
