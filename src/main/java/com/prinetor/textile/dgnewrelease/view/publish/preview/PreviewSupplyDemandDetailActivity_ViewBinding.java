/*
 * Binds the preview detail screen's views from a root view into the activity's fields and routes
 * four clickable views to the activity's onClick. The constructor does all lookups at once, so the
 * layout must already be in place when it runs. unbind reverses every binding and may be called
 * only once per instance; a second call throws.
 */
package com.prinetor.textile.dgnewrelease.view.publish.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.idaguo.banner.Banner;
import com.idaguo.lrecyclerview.recyclerview.LuRecyclerView;
import com.prinetor.textile.R;

public class PreviewSupplyDemandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private PreviewSupplyDemandDetailActivity target;

  /**
   * The four click views are kept only so that unbind can detach their listeners. The activity has
   * no fields for them.
   */
  private View viewFlEdit;
  private View viewFlBack;
  private View viewTvSave;
  private View viewTvPublish;

  @UiThread
  public PreviewSupplyDemandDetailActivity_ViewBinding(PreviewSupplyDemandDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // constructor is called. Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewSupplyDemandDetailActivity_ViewBinding(final PreviewSupplyDemandDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception that Butter Knife's Utils throws when
    // the id is missing from the source. A layout without any of these ids fails fast at bind
    // time.
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.topLayoutRoot = Utils.findRequiredView(source, R.id.top_layout_root, "field 'topLayoutRoot'");
    // The AsType variant also casts the view to the given class. It fails if the view under that
    // id has a different type.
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
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCertificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_certification_status, "field 'tvCertificationStatus'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", LuRecyclerView.class);
    target.tvDescribeDetail = Utils.findRequiredViewAsType(source, R.id.tv_describe_detail, "field 'tvDescribeDetail'", TextView.class);
    // All four click views share the activity's single onClick. That method must tell them apart
    // by the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.fl_edit, "method 'onClick'");
    viewFlEdit = view;
    // The debouncing base class ignores a click that arrives in quick succession after another. A
    // rapid double tap on save or publish therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    viewTvPublish = view;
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
    PreviewSupplyDemandDetailActivity target = this.target;
    // Reading target into a local and clearing the field first lets a second unbind see null and
    // throw instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.topLayoutRoot = null;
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
    target.tvCompanyName = null;
    target.tvCertificationStatus = null;
    target.rvContent = null;
    target.tvDescribeDetail = null;

    // Detaching each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    viewFlEdit.setOnClickListener(null);
    viewFlEdit = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
  }
}
