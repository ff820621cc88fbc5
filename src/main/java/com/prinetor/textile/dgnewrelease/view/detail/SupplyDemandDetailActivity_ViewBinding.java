/*
 * Looks up every view the detail activity needs inside a root view, stores them in the activity's
 * fields, and connects seven clickable views to the activity's single onClick handler through
 * debouncing listeners. The one-argument constructor uses the window's decor view as the root and
 * hands off to the two-argument constructor, which does all the lookups. unbind reverses this
 * work. It nulls each field the constructor set, detaches each listener, and drops its own view
 * references. It can succeed only once per binding instance.
 */
package com.prinetor.textile.dgnewrelease.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.banner.Banner;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerView;
import com.prinetor.textile.R;

public class SupplyDemandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * call is detected and rejected.
   */
  private SupplyDemandDetailActivity target;

  /**
   * Holds a clickable view so unbind can later detach its listener. Each of the six fields below
   * does the same for one other view bound in the constructor.
   */
  private View view2131755836;

  private View view2131755853;

  private View view2131755239;

  private View view2131755839;

  private View view2131755835;

  private View view2131755759;

  private View view2131755844;

  @UiThread
  public SupplyDemandDetailActivity_ViewBinding(SupplyDemandDetailActivity target) {
    // The decor view covers the whole window, so this form must run after the activity's content
    // layout is set. Otherwise each required lookup fails with an exception because its id is
    // absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyDemandDetailActivity_ViewBinding(final SupplyDemandDetailActivity target,
      View source) {
    this.target = target;

    // Reused as a temporary for every clickable view. Each one is copied into its own field right
    // after lookup, before the variable is overwritten.
    View view;
    // The quoted descriptions are used only in the error raised when an id is missing. They name
    // the field or method that needed it.
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_barlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnits = Utils.findRequiredViewAsType(source, R.id.tv_units, "field 'tvUnits'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    target.ivCompayLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompayLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.identity_name, "field 'tvName'", TextView.class);
    target.ivCertification = Utils.findRequiredViewAsType(source, R.id.identity_certification, "field 'ivCertification'", ImageView.class);
    target.userView = Utils.findRequiredView(source, R.id.ll_user, "field 'userView'");
    target.companyView = Utils.findRequiredView(source, R.id.ll_company, "field 'companyView'");
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.company_certification = Utils.findRequiredViewAsType(source, R.id.company_certification, "field 'company_certification'", TextView.class);
    target.tvDescribeDetail = Utils.findRequiredViewAsType(source, R.id.tv_describe_detail, "field 'tvDescribeDetail'", TextView.class);
    // iv_collect is both a field and a click target. It is found once as a plain View, cast to
    // ImageView for the field, and the untyped reference keeps the listener.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view2131755836 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners forward to the same onClick, which has to tell the sources apart by
        // the clicked view's id.
        target.onClick(clicked);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LuRecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // fl_more and the views after it are bound for clicks only. No activity field receives them,
    // so the private fields are the only references this class keeps.
    view = Utils.findRequiredView(source, R.id.fl_more, "method 'onClick'");
    view2131755853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131755839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "method 'onClick'");
    view2131755835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
    view2131755759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onClick'");
    view2131755844 = view;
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
    // Copied into a local before this.target is nulled. The clearing below still has the activity,
    // while any later call sees null and throws.
    SupplyDemandDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the activity no longer points at views
    // after unbinding.
    target.topLayoutRoot = null;
    target.loadingView = null;
    target.appBarLayout = null;
    target.topLayout = null;
    target.banner = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvUnits = null;
    target.tvAddress = null;
    target.tvPublishTime = null;
    target.tvExpiryDate = null;
    target.ivCompayLogo = null;
    target.tvName = null;
    target.ivCertification = null;
    target.userView = null;
    target.companyView = null;
    target.company_name = null;
    target.company_certification = null;
    target.tvDescribeDetail = null;
    target.ivCollect = null;
    target.rvContent = null;
    target.bottomLayout = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a listener left on a view would keep the activity reachable from it.
    view2131755836.setOnClickListener(null);
    view2131755836 = null;
    view2131755853.setOnClickListener(null);
    view2131755853 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755839.setOnClickListener(null);
    view2131755839 = null;
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
    view2131755759.setOnClickListener(null);
    view2131755759 = null;
    view2131755844.setOnClickListener(null);
    view2131755844 = null;
  }
}
